package com.king.world.game.musical.ringtone;

/**
 * TrackList's "Fling": the Dreams screen on that track's beat.
 */
public class Fling extends Dreams {
}
