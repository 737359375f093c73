package com.king.world.game.musical.ringtone;

/**
 * TrackList's "WhoDares": the Dreams screen on that track's beat.
 */
public class WhoDares extends Dreams {
}
