/*
 * Accepts file names ending in lowercase .mp3; the directory is ignored.
 */
package com.king.world.game.musical.ringtone;

import java.io.File;
import java.io.FilenameFilter;

class Mp3Filter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return (name.endsWith(".mp3"));
	}

}
