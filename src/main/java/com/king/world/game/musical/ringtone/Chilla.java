package com.king.world.game.musical.ringtone;

/**
 * TrackList's "Chilla": the Dreams screen on that track's beat.
 */
public class Chilla extends Dreams {
}
