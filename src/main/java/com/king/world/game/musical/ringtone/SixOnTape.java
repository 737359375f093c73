package com.king.world.game.musical.ringtone;

/**
 * TrackList's "SixOnTape": the Dreams screen on that track's beat.
 */
public class SixOnTape extends Dreams {
}
