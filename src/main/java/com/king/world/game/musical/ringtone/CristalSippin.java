package com.king.world.game.musical.ringtone;

/**
 * TrackList's "CristalSippin": the Dreams screen on that track's beat.
 */
public class CristalSippin extends Dreams {
}
