/*
 * Lists the names of the accepted files, sorted, and plays the picked one on a MediaPlayer it
 * creates. The player field holds at most one player. Every new pick and every onPause release it
 * through stopTake before anything else happens.
 */
package com.king.world.game.musical.ringtone;

import android.app.ListActivity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * The takes: the files in "<external storage>/Demo Tape" that Mp3Filter accepts, one row each; a
 * pick plays that take, and leaving the screen stops it.
 */
public class SongPlayback extends ListActivity
{
	/**
	 * Sorted once in onCreate and never changed afterwards, so a row's position indexes this
	 * array.
	 */
	File[]		takes;
	MediaPlayer	player;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// listFiles also returns null when the path is not a directory or cannot be read.
		takes = new File( Environment.getExternalStorageDirectory(), "Demo Tape" ).listFiles( new Mp3Filter() );
		// null when no record screen has made the folder yet
		if ( takes == null )
			takes = new File[0];
		// File sorts by path name, so "a Demo.mp3" comes before "b Demo.mp3", and names follows
		// that order.
		Arrays.sort( takes );
		String[] names = new String[takes.length];
		for ( int i = 0; i < takes.length; i++ )
			names[i] = takes[i].getName();
		setListAdapter( new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1, names ) );
	}

	@Override
	protected void onListItemClick( ListView lv, View v, int position, long id )
	{
		// Releases the previous take first, so a second pick does not leave two players running.
		stopTake();
		player = new MediaPlayer();
		try
		{
			// prepare is synchronous, so start runs only on a source that is ready.
			player.setDataSource( takes[position].getPath() );
			player.prepare();
			player.start();
		}
		catch ( IOException e )
		{
			// On failure the new player stays unstarted in the field, and the next pick or onPause
			// releases it.
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		stopTake();
	}

	/**
	 * Nulls the field after release, so a second call does nothing and the next pick cannot reuse
	 * a released player.
	 */
	void stopTake()
	{
		if ( player != null )
			player.release();
		player = null;
	}
}
