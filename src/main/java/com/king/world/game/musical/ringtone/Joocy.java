package com.king.world.game.musical.ringtone;

/**
 * TrackList's "Joocy": the Dreams screen on that track's beat.
 */
public class Joocy extends Dreams {
}
