package com.king.world.game.musical.ringtone;

/**
 * TrackList's "MakingMeBounce": the Dreams screen on that track's beat.
 */
public class MakingMeBounce extends Dreams {
}
