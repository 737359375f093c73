package com.king.world.game.musical.ringtone;

/**
 * TrackList's "Non": the Dreams screen on that track's beat.
 */
public class Non extends Dreams {
}
