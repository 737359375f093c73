package com.king.world.game.musical.ringtone;

/**
 * TrackList's "BussDiss": the Dreams screen on that track's beat.
 */
public class BussDiss extends Dreams {
}
