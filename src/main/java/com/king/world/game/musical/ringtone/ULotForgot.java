package com.king.world.game.musical.ringtone;

/**
 * TrackList's "ULotForgot": the Dreams screen on that track's beat.
 */
public class ULotForgot extends Dreams {
}
