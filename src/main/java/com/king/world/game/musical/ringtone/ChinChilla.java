package com.king.world.game.musical.ringtone;

/**
 * TrackList's "ChinChilla": the Dreams screen on that track's beat.
 */
public class ChinChilla extends Dreams {
}
