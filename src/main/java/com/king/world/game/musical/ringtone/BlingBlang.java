package com.king.world.game.musical.ringtone;

/**
 * TrackList's "BlingBlang": the Dreams screen on that track's beat.
 */
public class BlingBlang extends Dreams {
}
