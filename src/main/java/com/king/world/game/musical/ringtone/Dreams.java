/*
 * Activity that plays a backing track named by the intent extras "trackname" and "trackmusic",
 * records the microphone over it into a demo file, and then offers to play that demo back.
 * onCreate builds the file path, creates the folder and attaches the click handlers. From then on
 * the handlers share the MediaPlayer and MediaRecorder fields, and they often release one and put
 * a new object in its place. The labels of two buttons, plus the paused and recordingDone flags,
 * pick which branch each press takes. After the stop button has released the player, the Again
 * handler must supply a new one before the next recording, because startRecord changes the
 * player's volume.
 */
package com.king.world.game.musical.ringtone;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

public class Dreams extends Activity {

    //Define Variables and classes
    Intent intent;
    /**
     * mainLayout holds the play and record controls; secondLayout is shown after Stop and holds
     * the Again, play-demo, view-songs and Home buttons.
     */
    RelativeLayout mainLayout, secondLayout;
    TextView nameTextView, recordingTextView;
    ImageButton playButton, stopButton, recordButton;
    RelativeLayout btnhome, btnagain, btnviewrap, btnplayrap;

    private MediaRecorder record;
    private MediaPlayer play;
    /**
     * The click handlers compare the texts of playPauseButton ("Play"/"Pause") and
     * recordToggleButton ("Record Demo"/"End Recording") as state, so changing these strings
     * changes which branch runs.
     */
    private Button beatPlayButton, playPauseButton,recordToggleButton,stopRecordButton;
    private String songuri;
    private long songid;
    private String songTitle = "";
    String nameString ,musicpath;
    private static final int NOTIFY_ID = 1;
    File storageDir;
    /**
     * Full path of the demo file, built in onCreate; for example, a track named "Rain" gives
     * <external storage>/Demo Tape/RainDemo.mp3.
     */
    private String FILE;
    /**
     * While the label reads "Play", paused tells a resume from a fresh start; recordingDone is set
     * by End Recording and sends the next Record press to the third branch.
     */
    Boolean paused = false, recordingDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup sits in one try, so an exception at any step is logged and the steps after it
        // are skipped; if initcontrols throws, for example, no listeners are attached.
        try {

            super.onCreate(savedInstanceState);

            //Remove title bar
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_dreams);


            //Get data passed to this activity
            intent = getIntent();

            //Initialize UI and controls
            initcontrols();

            //Keep the screen on
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            //Initialize Mediaplayer
            play = new MediaPlayer();
            // A player exists from the start, so handlers that call methods on play before any
            // track was loaded have an object to work on.
            play.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);

            //Get String extras passed to this activity
            nameString = intent.getStringExtra("trackname");
            musicpath = intent.getStringExtra("trackmusic");

            //Set the name to text view in layout
            nameTextView.setText(nameString);

            //Define file storage path
            storageDir = Environment.getExternalStorageDirectory();

            // If the "trackname" extra is missing, nameString is null and the concatenation yields
            // "nullDemo.mp3".
            FILE = Environment.getExternalStorageDirectory() + "/Demo Tape/" + nameString + "Demo.mp3";


            //Create storage folder
            File file = new File(storageDir + "/Demo Tape");
            // mkdir creates only the last folder of the path and returns false when it already
            // exists; the result is not used.
            file.mkdir();

            //Initialize Listeners
            initlistners();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * setAudioStreamType only takes effect if it is called before prepare() on the current player.
     */
    public void initMusicplayer() {

        //Set wake mode and audio stream type
        play.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        play.setAudioStreamType(AudioManager.STREAM_MUSIC);


    }

    /**
     * Must run after setContentView, since findViewById searches the layout set there. The labels
     * set at the end are the starting states that the toggles compare.
     */
    public void initcontrols() {

        //Layouts
        mainLayout = (RelativeLayout) findViewById(R.id.layoutmain);
        secondLayout = (RelativeLayout) findViewById(R.id.main2);

        //TextView
        nameTextView = (TextView) findViewById(R.id.tvNameoftrack);
        recordingTextView = (TextView) findViewById(R.id.txRecording);

        //Buttons
        beatPlayButton = (Button) findViewById(R.id.btnBeatPlay);
        playPauseButton = (Button) findViewById(R.id.btnStop);


        btnagain = (RelativeLayout) findViewById(R.id.imageButtonagain);
        btnplayrap = (RelativeLayout) findViewById(R.id.imageButtonplayrap);
        btnhome = (RelativeLayout) findViewById(R.id.imageButtonhome);
        btnviewrap = (RelativeLayout) findViewById(R.id.imageButtonviewrap);
        
       

        playButton = (ImageButton) findViewById(R.id.ibPlay);


        stopButton = (ImageButton) findViewById(R.id.ibbtnStop);


        recordButton = (ImageButton) findViewById(R.id.ibbtnRecord);
        recordToggleButton = (Button)findViewById(R.id.btnRecord);
        stopRecordButton = (Button)findViewById(R.id.btn5);

        recordToggleButton.setText("Record Demo");
        playPauseButton.setText("Play");

    }

    public void initlistners() {

        //View Songs Button
        btnviewrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                // Finishing before starting SongPlayback takes this screen off the back stack, so
                // Back from the song list does not return here.
                Dreams.this.finish();
                Intent songIntent = new Intent(getApplicationContext(), SongPlayback.class);
                startActivity(songIntent);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
               
            }
        });

        //Play recorded demo button
        btnplayrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Plays the file at FILE; if the file is missing, prepare fails and the
                    // exception is logged.
                    startPlayback();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //Again Button -- returns to the main layout
        btnagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Brings back the main panel and resets both labels, so the next Play and
                    // Record presses take their starting branches.
                    mainLayout.setVisibility(View.VISIBLE);
                    secondLayout.setVisibility(View.GONE);
                    playButton.setImageResource(R.drawable.play);
                    playButton.setEnabled(true);
                    stopButton.setEnabled(true);
                    recordButton.setEnabled(true);
                    playPauseButton.setText("Play");
                    recordToggleButton.setText("Record Demo");
                    // The stop button released the player, so recording first needs a new one.
                    play = new MediaPlayer();
                    // Deletes the previous take before a new session; startRecord deletes it again
                    // in any case.
                    if(new File(FILE).exists()){
                        new File(FILE).delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //Home Button
        btnhome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Dreams.this.finish();
                }catch (Exception ex){
                    ex.printStackTrace();
                }



            }
        });

        //Stop button in main layout
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The recorder is stopped before the layout switch; the player is then
                    // stopped, reset and released, leaving play pointing at a released object
                    // until Again replaces it.
                    stopRecord();

                    btnagain.setVisibility(View.VISIBLE);
                    btnviewrap.setVisibility(View.VISIBLE);
                    btnhome.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.GONE);
                    secondLayout.setVisibility(View.VISIBLE);
                    playButton.setEnabled(true);
                    play.stop();
                    play.reset();
                    play.release();
                    // Clearing both flags sends the next Play to the fresh-start branch and the
                    // next Record to the branch that starts a recorder.
                    paused = false;
                    recordingDone = false;

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //Play and Pause button
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // First case, label "Play" with paused false: the old player is released and a new
                // one loads musicpath from the start. Second case, label "Pause": the player
                // pauses. Third case, label "Play" with paused true: the same player resumes where
                // it stopped.
                if (playPauseButton.getText().toString().equals("Play") && paused == false) {
                    play.release();
                    play = new MediaPlayer();
                    try {
                        play.setDataSource(musicpath);
                        play.prepare();
                        play.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Returning early keeps the label at "Play" and paused false, so the next
                        // press tries a fresh load again.
                        return;
                    }
                    playButton.setBackgroundResource(R.drawable.pause);
                    playPauseButton.setText("Pause");
                    // Frees the player when the track ends, gives the field a new one and shows Play,
                    // so the next press starts the track afresh.
                    play.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mediaPlayer.release();
                            play = new MediaPlayer();
                            playButton.setBackgroundResource(R.drawable.play);
                            playPauseButton.setText("Play");
                            paused = false;
                        }
                    });


                } else if (playPauseButton.getText().toString().equals("Pause")) {
                    // pause() is only called while the player is playing, but the label and the
                    // flag change either way, so the next press takes the resume branch.
                    if (play.isPlaying()) {
                        play.pause();
                    }
                    playButton.setBackgroundResource(R.drawable.play);
                    playPauseButton.setText("Play");
                    paused = true;
                } else if (playPauseButton.getText().toString().equals("Play") && paused == true) {
                    // start() on a paused player continues from the paused position.
                    play.start();
                    playButton.setBackgroundResource(R.drawable.pause);
                    playPauseButton.setText("Pause");
                }

            }

        });

        //Record Button
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(recordToggleButton.getText().toString().equals("Record Demo")){

                }
                // Starts a new recorder only when no take has been ended in this session; the
                // labels change only if startRecord succeeds.
                if (recordToggleButton.getText().toString().equals("Record Demo") && recordingDone == false) {

                    try {
                        startRecord();
                        recordToggleButton.setText("End Recording");
                        recordingTextView.setText("Recording...");
                        recordButton.setImageDrawable(getResources().getDrawable(R.drawable.recordingstop));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (recordToggleButton.getText().toString().equals("End Recording")) {
                    try {
                        recordToggleButton.setText("Record Demo");
                        recordingTextView.setText(" ");
                        play.setVolume(1, 1);
                        recordButton.setImageDrawable(getResources().getDrawable(R.drawable.recording));
                        recordingDone = true;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (recordToggleButton.getText().toString().equals("Record Demo") && recordingDone == true) {

                    try {
                        play.setVolume(0.5f, 0.5f);
                        recordToggleButton.setText("End Recording");
                        recordingTextView.setText("Recording...");
                        recordButton.setImageDrawable(getResources().getDrawable(R.drawable.recordingstop));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });

        // Stops the recorder without switching layouts or changing the toggle labels.
        stopRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRecord();
                recordingTextView.setText("Stopped");
            }
        });



    }


    @Override
    protected void onPause() {
        try {
            // Only IllegalStateException is caught here; any other exception from these calls
            // propagates.
            super.onPause();
            // A stopped MediaPlayer needs prepare() again before start() can play it, so the next
            // Play starts the track afresh.
            if (play != null) {
               playButton.setBackgroundResource(R.drawable.play);
               playPauseButton.setText("Play");
               paused = false;
               play.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the recorder here releases the microphone when the activity goes away
        // mid-recording.
        stopRecord();
    }


    public void startPlayback() throws Exception {
        // Plays the recorded demo from FILE with a new player that replaces the released field.
        if (play != null) {
            play.release();
            play = new MediaPlayer();
            play.setDataSource(FILE);
            play.prepare();
            play.start();
        }
        // The listener releases the finished player, but the field keeps referring to it until
        // another handler assigns a new one.
        play.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });

    }

    /**
     * MediaRecorder needs its setters in this order: source, output format, encoder, output file,
     * then prepare and start. Any old recorder is released first and any old file deleted, so each
     * take starts from an empty file.
     */
    public void startRecord() throws Exception {

        if (record != null) {
            record.release();
        }
        File demofile = new File(FILE);

        if (demofile.exists()) {
            demofile.delete();
        }
        if (demofile != null) {
            demofile.delete();
        }

        record = new MediaRecorder();
        record.setAudioSource(MediaRecorder.AudioSource.MIC);
        record.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        record.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        record.setOutputFile(FILE);
        record.prepare();
        record.start();
        // The track plays at half volume while recording; End Recording sets it back to full.
        play.setVolume(0.5f, 0.5f);
    }

    /**
     * After this the field holds a released player, which must be replaced before play is used
     * again.
     */
    public void stopPlayback() throws Exception {
        play.stop();
        play.release();

    }

    /**
     * Stops and frees the current recorder. stop() throws IllegalStateException on a recorder that
     * is not recording, and RuntimeException when it has captured no audio yet; either way it is
     * freed.
     */
    public void stopRecord() {
        //Nothing to stop if no recording was started
        if (record == null) {
            return;
        }
        try {
            record.stop();
            record.release();
        } catch (RuntimeException e) {
            e.printStackTrace();
            record.release();
        }

    }
}
