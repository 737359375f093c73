package com.king.world.game.musical.ringtone;

/**
 * TrackList's "SpeedKills": the Dreams screen on that track's beat.
 */
public class SpeedKills extends Dreams {
}
