package com.king.world.game.musical.ringtone;

/**
 * TrackList's "ColdDay": the Dreams screen on that track's beat.
 */
public class ColdDay extends Dreams {
}
