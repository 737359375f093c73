/*
 * Plays a chosen backing track and records the microphone into a take file under the Demo Tape
 * folder, then lets the user replay that take. onCreate reads the song from the intent extras, or
 * uses a bundled raw track when App_Global_Data.PreDefine_Select is set, and derives the take path
 * FILE from the shown track name. A single MediaPlayer field serves both the track and the take
 * playback, and several handlers release it and assign a new one. A single MediaRecorder field
 * holds the current take. The screen switches between main1 for recording and main2 for reviewing
 * the take.
 */
package com.king.world.game.musical.ringtone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class MusicActivity extends Activity
{

	/**
	 * Handlers release this and assign a fresh instance, so each handler works on whatever
	 * instance the field holds at the time.
	 */
	private MediaPlayer	player;
	File				localFile;
	/**
	 * Null until the first startRecord, which releases any earlier recorder before building a new
	 * one.
	 */
	private MediaRecorder	record;
	private Button		btnRecord;
	private Button		btnBeatPlay, btnStopRecord, btnPlayPause;
	RelativeLayout		btnplayrap;
	RelativeLayout		btnagain;
	RelativeLayout		btnhome;
	RelativeLayout		btnviewrap;
	private String		songTitle			= "";
	private static final int	NOTIFY_ID	= 1;
	/**
	 * Fixed once in onCreate from the shown track name; for example, a title Dreams gives
	 * <storage>/Demo Tape/DreamsDemo.mp3. Both recording and take playback use this path.
	 */
	private String				FILE;

	
	Intent			intent;

	ImageButton		imageButtonPlay;
	ImageButton		imageButtonStop;
	ImageButton		imageButtonRecord;
	TextView		trackNameView;
	TextView		recordingStatusView;

	RelativeLayout		main1, main2;
	/**
	 * Set only by the Pause branch. Together with btnPlayPause's label, it picks which branch of
	 * the Play handler runs.
	 */
	Boolean				paused			= false;
	/**
	 * Chooses between the two Record Demo branches; false starts a new recorder.
	 */
	Boolean				recordingDone		= false;
	private long				songid;
	private String				songuri;
	TextView			title;
	TextView			title_Recording;
	/**
	 * Indexed by App_Global_Data.PreDefine_Position, so only positions 0 to 9 pick a track.
	 */
	private final int[]	resID	= { R.raw.track1, R.raw.track2, R.raw.track3, R.raw.track4, R.raw.track5, R.raw.track6, R.raw.track7, R.raw.track8, R.raw.track9, R.raw.track10 };

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Must run before setContentView, which adds the window decor and makes a later request
		// throw.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.activity_dreams );
		AdView adView = (AdView) this.findViewById( R.id.adView );
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd( adRequest );

		getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		player = new MediaPlayer();
		// Keeps the CPU awake while this player plays.
		player.setWakeMode( getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK );
		localFile = Environment.getExternalStorageDirectory();
		File recDir = new File( localFile + "/Demo Tape" );
		// Makes sure the folder for FILE exists. The result is ignored, so a folder that already
		// exists is fine.
		recDir.mkdir();
		intent = getIntent();
		// Requires the caller to pass extras with songtitle, songid and songuri; getExtras is used
		// without a null check.
		songTitle = intent.getExtras().getString( "songtitle" );
		songid = intent.getExtras().getLong( "songid" );
		songuri = intent.getExtras().getString( "songuri" );
		initcontrols();
		// For a bundled track the name comes from App_Global_Data rather than the intent, and the
		// name shown here also decides FILE below.
		if ( App_Global_Data.PreDefine_Select )
			trackNameView.setText( App_Global_Data.PreDefine_Title );
		else
			trackNameView.setText( songTitle );
		FILE = Environment.getExternalStorageDirectory() + "/Demo Tape/" + trackNameView.getText().toString() + "Demo.mp3";
		initlistners();
	}

	/**
	 * Applies the wake mode and the music stream to the player instance current at call time only;
	 * a player created later does not inherit them.
	 */
	public void initMusicplayer()
	{
		player.setWakeMode( getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK );
		player.setAudioStreamType( AudioManager.STREAM_MUSIC );
	}

	/**
	 * Must run after setContentView and before initlistners, which registers handlers on these
	 * fields.
	 */
	public void initcontrols()
	{
		main1 = (RelativeLayout) findViewById( R.id.layoutmain );
		main2 = (RelativeLayout) findViewById( R.id.main2 );
		trackNameView = (TextView) findViewById( R.id.tvNameoftrack );
		recordingStatusView = (TextView) findViewById( R.id.txRecording );
		btnBeatPlay = (Button) findViewById( R.id.btnBeatPlay );
		btnPlayPause = (Button) findViewById( R.id.btnStop );
		btnagain = (RelativeLayout) findViewById( R.id.imageButtonagain );
		btnplayrap = (RelativeLayout)findViewById(R.id.imageButtonplayrap);
		btnhome = (RelativeLayout) findViewById( R.id.imageButtonhome );
		btnviewrap = (RelativeLayout) findViewById( R.id.imageButtonviewrap );
		imageButtonPlay = (ImageButton) findViewById( R.id.ibPlay );
		imageButtonStop = (ImageButton) findViewById( R.id.ibbtnStop );
		imageButtonRecord = (ImageButton) findViewById( R.id.ibbtnRecord );
		btnRecord = (Button) findViewById( R.id.btnRecord );
		btnStopRecord = (Button) findViewById( R.id.btn5 );
		title = (TextView) findViewById( R.id.title );
		title_Recording = (TextView) findViewById( R.id.title_Recording );
		title_Recording.setVisibility( View.INVISIBLE );
		// The Record and Play handlers compare against these exact labels to choose a branch.
		btnRecord.setText( "Record Demo" );
		btnPlayPause.setText( "Play" );
	}

	/**
	 * Each handler reads and changes the shared player, recorder, layouts and labels.
	 */
	public void initlistners()
	{

		btnviewrap.setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				
				
				try
				{
					// finish only marks this screen to close, so the lines after it still run and
					// open SongPlayback.
					finish();
					Intent page = new Intent( getApplicationContext(), SongPlayback.class );
					startActivity( page );
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			}
		} );
		btnplayrap.setOnClickListener( new OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				try
				{
				// Replays the take at FILE. An error such as a missing file is printed and the
				// screen stays as it is.
				startPlayback();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}
		} );


		// Returns to the recording layout and resets icons, labels and the paused flag. localFile is
		// the last take if startRecord ran, otherwise the storage root set in onCreate. The stop
		// control released the player, so recording first needs a new one.
		btnagain.setOnClickListener( new OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				try
				{

					main1.setVisibility( View.VISIBLE );
					title.setVisibility( View.VISIBLE );
					main2.setVisibility( View.GONE );
					imageButtonPlay.setBackgroundDrawable( getResources().getDrawable( R.drawable.play ) );
					paused = false;
					imageButtonPlay.setEnabled( true );
					imageButtonStop.setEnabled( true );
					imageButtonRecord.setEnabled( true );
					imageButtonRecord.setBackgroundDrawable( getResources().getDrawable( R.drawable.recording ) );
					btnPlayPause.setText( "Play" );
					btnRecord.setText( "Record Demo" );
					player = new MediaPlayer();
					if ( localFile.exists() )
						localFile.delete();
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			}
		} );
		btnhome.setOnClickListener( new OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				try
				{
					finish();
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}
			}
		} );
		// Ends the take and shows the review controls. The player is released here, so the next
		// Play must build a new one, which paused = false ensures.
		imageButtonStop.setOnClickListener( new OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				try
				{
					// Stops the recorder first so the take file is finished before the review
					// controls appear.
					stopRecord();
					btnagain.setVisibility( View.VISIBLE );
					btnviewrap.setVisibility( View.VISIBLE );
					btnhome.setVisibility( View.VISIBLE );
					main2.setVisibility( View.VISIBLE );
					main1.setVisibility( View.GONE );
					title.setVisibility( View.GONE );

					imageButtonStop.setVisibility( View.GONE );
					title_Recording.setVisibility( View.INVISIBLE );
					imageButtonPlay.setEnabled( true );
					// The views switch before these player calls, so the review screen shows even
					// if one of them throws into the catch.
					player.stop();
					player.reset();
					player.release();
					paused = false;
					recordingDone = false;
				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}

			}
		} );
		imageButtonPlay.setOnClickListener( new OnClickListener()
		{

			@Override
			public void onClick( View v )
			{
				// State is btnPlayPause's label plus paused: "Play" unpaused starts fresh, "Pause"
				// pauses, and "Play" when paused resumes. Renaming a label changes which branch
				// runs.
				if ( btnPlayPause.getText().toString().equals( "Play" ) && !paused )
				{
					// Built from songid even when a bundled track is chosen; that branch ignores
					// it.
					Uri trackUri = ContentUris.withAppendedId( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songid );
					try
					{
						// Frees the previous instance before the field is replaced.
						if ( player != null )
							player.release();
						if ( !App_Global_Data.PreDefine_Select )
						{
						player = new MediaPlayer();
							player.setDataSource( getApplicationContext(), trackUri );
							// prepare is synchronous and runs on the UI thread, so the click waits
							// until the file is ready to start.
							player.prepare();
						player.start();
							}
						else
						{
							player = new MediaPlayer();
							player.reset();
							player.release();
							// create returns an already prepared player, so start can follow
							// directly; the instance made three lines up is freed and replaced.
							player = MediaPlayer.create( getApplicationContext(), resID[App_Global_Data.PreDefine_Position] );
							player.start();
						}

					}
					catch ( Exception e )
					{
						// An index outside resID or an unreadable URI lands here; it is logged
						// and the label stays "Play".
						Log.e( "MUSIC SERVICE", "Error setting data source", e );
						return;
					}
					// These run only when the track started.
					imageButtonPlay.setBackgroundResource( R.drawable.pause );
					btnPlayPause.setText( "Pause" );

					// Attached to the instance just started; a player that another handler later
					// puts into the field does not have it.
					player.setOnCompletionListener( new OnCompletionListener()
					{

						@Override
						public void onCompletion( MediaPlayer mp )
						{
							// Frees the player, gives the field a new one and shows Play, so the
							// next press starts the track afresh.
							mp.release();
							player = new MediaPlayer();
							imageButtonPlay.setBackgroundResource( R.drawable.play );
							btnPlayPause.setText( "Play" );
							paused = false;
						}
					} );

				}

				else if ( btnPlayPause.getText().toString().equals( "Pause" ) )
				{
					{
				
				// pause is only called while playing; the label and the paused flag change either
				// way.
				if ( player.isPlaying() )
				{
					player.pause();
				}
					}
					imageButtonPlay.setBackgroundResource( R.drawable.play );
					btnPlayPause.setText( "Play" );
					paused = true;
				}

				else if ( btnPlayPause.getText().toString().equals( "Play" ) && paused )
				{
						// Resumes from where pause left off. paused stays true until completion,
						// onPause, or the stop or again control resets it.
						player.start();
					imageButtonPlay.setBackgroundResource( R.drawable.pause );
					btnPlayPause.setText( "Pause" );
				}
			}
		} );

		imageButtonRecord.setOnClickListener( new OnClickListener()
		{

			@SuppressLint ( "NewApi" ) @Override
			public void onClick( View v )
			{

				if ( btnRecord.getText().toString().equals( "Record Demo" ) )
				{}
				// First take: shows the stop control, starts the recorder and changes the label to
				// End Recording. Once the label reads End Recording, later presses match neither
				// branch and do nothing.
				if ( btnRecord.getText().toString().equals( "Record Demo" ) && !recordingDone )
				{

					try
					{

						imageButtonStop.setVisibility( View.VISIBLE );
						title_Recording.setVisibility( View.VISIBLE );

						{
							startRecord();
						}
						btnRecord.setText( "End Recording" );
						recordingStatusView.setText( "Recording..." );
					}
					catch ( Exception e )
					{
						e.printStackTrace();
					}

				}
				else if ( btnRecord.getText().toString().equals( "Record Demo" ) && recordingDone )
				{

					try
					{
						player.setVolume( 0.5F, 0.5F );
						btnRecord.setText( "End Recording" );
						recordingStatusView.setText( "Recording..." );
						imageButtonRecord.setBackgroundDrawable( getResources().getDrawable( R.drawable.recordingstop ) );
					}

					catch ( Exception e )
					{
						e.printStackTrace();
					}

				}

			}

		} );
		// Ends the recorder without switching to the review layout, unlike imageButtonStop, and
		// leaves the Record label as End Recording.
		btnStopRecord.setOnClickListener( new OnClickListener()
		{
			public void onClick( View v )
			{
				stopRecord();

				imageButtonStop.setVisibility( View.GONE );
				title_Recording.setVisibility( View.INVISIBLE );

				recordingStatusView.setText( "Stopped" );

			}
		} );

	}

	/**
	 * stop on a released player throws IllegalStateException, which is caught here. A stopped
	 * player can't start again unprepared, so the next Play starts the track afresh.
	 */
	@Override
	protected void onPause()
	{
		try
		{
			super.onPause();
		if ( player != null )
		{
			imageButtonPlay.setBackgroundResource( R.drawable.play );
			btnPlayPause.setText( "Play" );
			paused = false;
			player.stop();
		}
		}
		catch ( IllegalStateException e )
		{
			e.printStackTrace();
		}

	}

	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the recorder so that a take in progress is finished when the screen is destroyed.
		stopRecord();
	}

	/**
	 * Replaces the shared player with one reading FILE and starts it synchronously. Errors from
	 * setDataSource or prepare reach the caller, and the completion listener frees this instance
	 * when the take ends.
	 */
	public void startPlayback() throws Exception
	{

		if ( player != null )
		{
			player.release();
			player = new MediaPlayer();
			player.setDataSource( FILE );
			player.prepare();
			player.start();
		}

		player.setOnCompletionListener( new OnCompletionListener()
		{

			@Override
			public void onCompletion( MediaPlayer mp )
			{
				mp.release();
			}
		} );
	}

	public void startRecord() throws Exception
	{
		if ( record != null )
			record.release();
		// Points localFile at the take so the again control deletes it. delete just returns false
		// when no take exists yet, so each new take overwrites the last.
		localFile = new File( FILE );
		if ( localFile != null )
			localFile.delete();
		record = new MediaRecorder();
		// MediaRecorder needs this order: source, output format, encoder, output file, then
		// prepare and start. Calling them in another order throws IllegalStateException.
		record.setAudioSource( MediaRecorder.AudioSource.MIC );
		record.setOutputFormat( MediaRecorder.OutputFormat.THREE_GPP );
		record.setAudioEncoder( MediaRecorder.AudioEncoder.AMR_NB );
		record.setOutputFile( FILE );
		record.prepare();
		record.start();
		
		
	}

	/**
	 * Leaves the field pointing at the released instance until a handler assigns a new one.
	 */
	public void stopPlayback() throws Exception
	{
		player.stop();
		player.release();
	}

	/* Stops and releases the recorder; stop throws when nothing has been captured yet */
	public void stopRecord()
	{
		// Nothing to stop if no recording was started
		if ( record == null )
			return;
		try
		{
			record.stop();
			record.release();
		}
		catch ( RuntimeException e )
		{
			e.printStackTrace();
			// Release still runs after a failed stop, so the recorder is freed either way, while
			// the field keeps the released reference.
			record.release();
		}

	}
}
