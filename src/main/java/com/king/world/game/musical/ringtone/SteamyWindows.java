package com.king.world.game.musical.ringtone;

/**
 * TrackList's "SteamyWindows": the Dreams screen on that track's beat.
 */
public class SteamyWindows extends Dreams {
}
