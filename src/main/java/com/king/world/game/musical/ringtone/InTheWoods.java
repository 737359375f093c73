package com.king.world.game.musical.ringtone;

/**
 * TrackList's "InTheWoods": the Dreams screen on that track's beat.
 */
public class InTheWoods extends Dreams {
}
