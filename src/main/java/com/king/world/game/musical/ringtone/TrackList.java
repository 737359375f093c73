package com.king.world.game.musical.ringtone;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lists the bundled track names; choosing one opens the activity class with the same simple name
 * in this package.
 */
public class TrackList extends ListActivity
{

	/**
	 * Each entry must match a class name exactly, and its index is its list position.
	 */
	String[]	ListofAllTracks	= { "ULotForgot", "Dreams", "Joocy", "BelowZero", "BussDiss", "Chilla", "SpeedKills", "InTheWoods", "MakingMeBounce", "Fling", "Non", "CrystalMaze", "SixOnTape", "BlingBlang", "ChinChilla", "WhoDares", "BraveHart", "ColdDay", "CristalSippin", "SteamyWindows" };
	WakeLock	wl;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setListAdapter( new ArrayAdapter<String>( this, android.R.layout.simple_list_item_1, ListofAllTracks ) );

		PowerManager pm = (PowerManager) getSystemService( Context.POWER_SERVICE );
		// The lock is reference counted: onCreate and onResume take it to 2, onPause drops it to
		// 1, onDestroy to 0. onRestart takes it only if it is not held, so no acquire outlives
		// onDestroy.
		wl = pm.newWakeLock( PowerManager.SCREEN_DIM_WAKE_LOCK, "Wake Lock on" );
		wl.acquire();
	}

	@Override
	public boolean onCreateOptionsMenu( Menu menu )
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate( R.menu.tracks_all, menu );
		return true;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		wl.release();
	}

	@Override
	protected void onListItemClick( ListView lv, View v, int position, long id )
	{
		String track = ListofAllTracks[position];
		super.onListItemClick( lv, v, position, id );

		Class<?> ourclass;
		try
		{
			String pkgname = getApplicationContext().getPackageName();
			// Position 1 gives "<package>.Dreams"; a missing class is only logged and nothing
			// opens.
			String fullname = pkgname + "." + track;
			ourclass = Class.forName( fullname );

			Intent intent = new Intent( TrackList.this, ourclass );
			intent.putExtra( "trackname", track );
			intent.putExtra( "trackmusic", copyBeat( track ) );
			startActivity( intent );
		}
		catch ( ClassNotFoundException e )
		{
			e.printStackTrace();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}

	/**
	 * The track screen plays its beat with MediaPlayer.setDataSource(String), which needs a file:
	 * copies the track's bundled beat from assets/beats to the cache folder and returns its path.
	 */
	String copyBeat( String track ) throws IOException
	{
		File beat = new File( getCacheDir(), track + ".wav" );
		try ( InputStream in = getAssets().open( "beats/" + track + ".wav" ); OutputStream out = new FileOutputStream( beat ) )
		{
			byte[] buffer = new byte[8192];
			for ( int n; ( n = in.read( buffer ) ) > 0; )
				out.write( buffer, 0, n );
		}
		return beat.getPath();
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		switch ( item.getItemId() )
		{
		case R.id.play_all:
			Intent page = new Intent( TrackList.this, SongPlayback.class );
			startActivity( page );
			return true;
		case R.id.rate:
			Intent ir_rate = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=com.example.beatapp" ) );
			startActivity( ir_rate );
			return true;
		default:
			return super.onOptionsItemSelected( item );
		}

	}

	protected void onPause()
	{
		super.onPause();
		wl.release();
	}

	protected void onRestart()
	{
		super.onRestart();
		if ( !wl.isHeld() )
			wl.acquire();
	}

	protected void onResume()
	{
		super.onResume();
		wl.acquire();
	}

	protected void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
	}

	protected void onStart()
	{
		super.onStart();

	}
}
