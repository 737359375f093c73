package com.king.world.game.musical.ringtone;

/**
 * TrackList's "BraveHart": the Dreams screen on that track's beat.
 */
public class BraveHart extends Dreams {
}
