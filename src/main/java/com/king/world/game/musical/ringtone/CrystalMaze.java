package com.king.world.game.musical.ringtone;

/**
 * TrackList's "CrystalMaze": the Dreams screen on that track's beat.
 */
public class CrystalMaze extends Dreams {
}
