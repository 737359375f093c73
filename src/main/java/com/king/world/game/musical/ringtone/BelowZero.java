package com.king.world.game.musical.ringtone;

/**
 * TrackList's "BelowZero": the Dreams screen on that track's beat.
 */
public class BelowZero extends Dreams {
}
