/*
 * Builds one RingListData per title of R.array.predefine_beats and shows the titles. A pick stores
 * the chosen title and index in App_Global_Data and starts MusicActivity, whose only extra is the
 * title.
 */
package com.king.world.game.musical.ringtone;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The ten bundled beats, R.raw.track1 to track10, by the titles of R.array.predefine_beats; a pick
 * opens MusicActivity on that beat.
 */
public class PredefineActivity_New extends ListActivity
{
	/**
	 * Kept in the same order as the shown titles, so a list position indexes both.
	 */
	ArrayList<RingListData>	beats	= new ArrayList<RingListData>();

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		String[] titles = getResources().getStringArray( R.array.predefine_beats );
		for ( int i = 0; i < titles.length; i++ )
		{
			RingListData beat = new RingListData();
			beat.setTitle( titles[i] );
			// The zero-based index, so the third title gets 2.
			beat.setPreRing( i );
			beats.add( beat );
		}
		setListAdapter( new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1, titles ) );
	}

	@Override
	protected void onListItemClick( ListView lv, View v, int position, long id )
	{
		RingListData beat = beats.get( position );
		// The beat's index reaches the next screen only through these static fields, not through
		// the intent.
		App_Global_Data.PreDefine_Select = true;
		App_Global_Data.PreDefine_Title = beat.getTitle();
		App_Global_Data.PreDefine_Position = beat.getPreRing();
		Intent intent = new Intent( PredefineActivity_New.this, MusicActivity.class );
		intent.putExtra( "songtitle", beat.getTitle() );
		startActivity( intent );
	}
}
