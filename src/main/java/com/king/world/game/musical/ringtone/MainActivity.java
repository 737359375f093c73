/*
 * Shows every media-store track flagged as music, sorted by title, and on a pick starts
 * MusicActivity with that track's title, id and content URI as extras. It also clears
 * App_Global_Data.PreDefine_Select, the flag PredefineActivity_New sets. One cursor serves as the
 * adapter's data and as the row read on click, from onCreate until onDestroy closes it.
 */
package com.king.world.game.musical.ringtone;

import android.app.ListActivity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

/**
 * The playlist: the songs of the device's media store, one row each by title; a pick opens
 * MusicActivity on that song.
 */
public class MainActivity extends ListActivity
{
	/**
	 * Open for the activity's whole life, because both the adapter and onListItemClick read rows
	 * from it.
	 */
	Cursor	songs;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// The projection is _ID then TITLE, so column index 1 read on click is the title, and _ID
		// becomes the adapter's row id.
		songs = getContentResolver().query( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE }, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE );
		// The adapter's row id is the song's _ID.
		setListAdapter( new SimpleCursorAdapter( this, android.R.layout.simple_list_item_1, songs, new String[] { MediaStore.Audio.Media.TITLE }, new int[] { android.R.id.text1 }, 0 ) );
	}

	@Override
	protected void onListItemClick( ListView lv, View v, int position, long id )
	{
		// The list position is also the cursor row, because the adapter walks this same cursor, so
		// moving here makes getString(1) give the clicked title.
		songs.moveToPosition( position );
		App_Global_Data.PreDefine_Select = false;
		Intent intent = new Intent( MainActivity.this, MusicActivity.class );
		intent.putExtra( "songtitle", songs.getString( 1 ) );
		intent.putExtra( "songid", id );
		// For example, a row with _ID 9 gives id 9, and this URI becomes EXTERNAL_CONTENT_URI with
		// 9 appended.
		intent.putExtra( "songuri", ContentUris.withAppendedId( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id ).toString() );
		startActivity( intent );
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Guards against a query that returned null.
		if ( songs != null )
			songs.close();
	}
}
