/*
 * Robolectric tests that go from Home through the playlist, the predefined beats and the takes
 * list into MusicActivity and SongPlayback. Media runs on Robolectric's shadow player and
 * recorder. A media-info provider set before each test makes every source playable, and the tests
 * read the screens' private player field by reflection. openBeat is the shared path to a
 * MusicActivity opened on a bundled beat.
 */
package com.king.world.game.musical.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Home's playlist, predefined beats and takes lists, and the record screen they lead to.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordFlowTest {

    @Before
    public void everySourcePlays() {
        // MediaInfo(1000, 0) gives every source a 1000 ms duration and no preparation delay. The
        // label test later swaps in a provider that returns null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static String row(ListView list, int position) {
        // simple_list_item_1 rows are TextViews, so the row view itself holds the text.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    static MediaPlayer player(Activity screen, String field) {
        // Reads the field by name, so renaming the player field in MusicActivity or SongPlayback
        // breaks these tests.
        return ReflectionHelpers.getField(screen, field);
    }

    /**
     * Goes Home, then Predefined Beats, checks there are 10 rows, picks one, and returns a
     * controller for the MusicActivity that the pick started. Position 2 leads to "Beat 3" and
     * R.raw.track3.
     */
    static ActivityController<MusicActivity> openBeat(int position) {
        HomeActivity home = HomeActivityTest.start();
        home.findViewById(R.id.btnprelist).performClick();
        PredefineActivity_New beats = TestHost.next(home, PredefineActivity_New.class);
        assertEquals(10, beats.getListView().getAdapter().getCount());
        shadowOf(beats.getListView()).performItemClick(position);
        return TestHost.start(beats, MusicActivity.class);
    }

    @Test
    public void playlistPickPlaysThatSongPausesAndResumes() {
        // Replaces MediaStore with a provider that ignores the selection and order and always
        // returns two rows. Their columns follow the caller's projection, _ID then TITLE, so row 1
        // is "Gold Rush" with id 9.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor songs = new MatrixCursor(columns);
                songs.addRow(new Object[] {7L, "Blue Night"});
                songs.addRow(new Object[] {9L, "Gold Rush"});
                return songs;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        HomeActivity home = HomeActivityTest.start();
        home.findViewById(R.id.btnplaylist).performClick();
        MainActivity playlist = TestHost.next(home, MainActivity.class);
        assertEquals("Gold Rush", row(playlist.getListView(), 1));
        shadowOf(playlist.getListView()).performItemClick(1);
        MusicActivity music = TestHost.next(playlist, MusicActivity.class);
        assertEquals("Gold Rush", TestHost.text(music, R.id.tvNameoftrack));

        music.findViewById(R.id.ibPlay).performClick();
        MediaPlayer song = player(music, "player");
        // Built from id 9 the same way MainActivity builds its URI, so it matches the extra passed
        // on.
        Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 9);
        assertEquals(DataSource.toDataSource(music, uri), shadowOf(song).getDataSource());
        assertTrue(song.isPlaying());
        // The same play button toggles pause and resume on one player.
        music.findViewById(R.id.ibPlay).performClick();
        assertFalse(song.isPlaying());
        music.findViewById(R.id.ibPlay).performClick();
        assertTrue(song.isPlaying());
        assertEquals("Pause", TestHost.text(music, R.id.btnStop));
    }

    @Test
    public void predefinedPickPlaysThatBundledBeat() {
        MusicActivity music = openBeat(2).get();
        assertEquals("Beat 3", TestHost.text(music, R.id.tvNameoftrack));
        music.findViewById(R.id.ibPlay).performClick();
        assertEquals(R.raw.track3, shadowOf(player(music, "player")).getSourceResId());
        assertTrue(player(music, "player").isPlaying());
    }

    @Test
    public void recordStopReviewPlayRapAgainHomeAndViewRaps() {
        MusicActivity music = openBeat(0).get();
        music.findViewById(R.id.ibPlay).performClick();
        MediaRecorder recorder = TestHost.record(music);
        String take = Environment.getExternalStorageDirectory() + "/Demo Tape/Beat 1Demo.mp3";
        // The take is named after the beat title with "Demo.mp3" right after it, with no space
        // between.
        assertEquals(take, shadowOf(recorder).getOutputPath());
        assertEquals("End Recording", TestHost.text(music, R.id.btnRecord));

        music.findViewById(R.id.ibbtnStop).performClick();
        // Stopping releases the recorder and swaps the record layout for the review layout.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals(View.VISIBLE, music.findViewById(R.id.main2).getVisibility());
        assertEquals(View.GONE, music.findViewById(R.id.layoutmain).getVisibility());

        music.findViewById(R.id.imageButtonplayrap).performClick();
        assertEquals(DataSource.toDataSource(take), shadowOf(player(music, "player")).getDataSource());
        assertTrue(player(music, "player").isPlaying());

        music.findViewById(R.id.imageButtonagain).performClick();
        assertEquals(View.VISIBLE, music.findViewById(R.id.layoutmain).getVisibility());
        assertEquals(View.GONE, music.findViewById(R.id.main2).getVisibility());
        assertEquals("Record Demo", TestHost.text(music, R.id.btnRecord));

        music.findViewById(R.id.imageButtonhome).performClick();
        assertTrue(music.isFinishing());
        // Home only finishes the screen and starts nothing.
        assertNull(shadowOf(music).getNextStartedActivity());
        music.findViewById(R.id.imageButtonviewrap).performClick();
        TestHost.next(music, SongPlayback.class);
    }

    @Test
    public void stopBeforeAnyTakeShowsTheReviewControls() {
        MusicActivity music = openBeat(0).get();
        // btn5 here runs before any recording has started.
        music.findViewById(R.id.btn5).performClick();
        assertEquals("Stopped", TestHost.text(music, R.id.txRecording));
        music.findViewById(R.id.ibbtnStop).performClick();
        assertEquals(View.VISIBLE, music.findViewById(R.id.main2).getVisibility());
    }

    @Test
    public void takesListShowsOnlyMp3TakesAndPlaysThePickedOne() throws Exception {
        HomeActivity home = HomeActivityTest.start();
        home.findViewById(R.id.btnViewFiles).performClick();
        // No Demo Tape folder exists yet, so the list is empty rather than failing.
        assertEquals(0, TestHost.next(home, SongPlayback.class).getListView().getAdapter().getCount());

        File tape = new File(Environment.getExternalStorageDirectory(), "Demo Tape");
        tape.mkdir();
        // Only the two lowercase ".mp3" names are expected; "loud.MP3" and "notes.txt" must be
        // filtered out.
        for (String name : new String[] {"b Demo.mp3", "a Demo.mp3", "loud.MP3", "notes.txt"}) {
            new File(tape, name).createNewFile();
        }
        home.findViewById(R.id.btnViewFiles).performClick();
        // Builds the screen from the intent Home really started.
        ActivityController<SongPlayback> screen = Robolectric.buildActivity(SongPlayback.class, shadowOf(home).getNextStartedActivity()).setup();
        SongPlayback takes = screen.get();
        ListView list = takes.getListView();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("a Demo.mp3", row(list, 0));
        // After sorting, row 1 is "b Demo.mp3".
        shadowOf(list).performItemClick(1);
        MediaPlayer take = player(takes, "player");
        assertEquals(DataSource.toDataSource(new File(tape, "b Demo.mp3").getPath()), shadowOf(take).getDataSource());
        assertTrue(take.isPlaying());
        screen.pause();
        // onPause released the player, so its shadow state is END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(take).getState());
    }

    @Test
    public void labelReadsPauseOnlyWhileTheBeatPlaysAndClosingFreesTheMic() {
        ActivityController<MusicActivity> screen = openBeat(0);
        MusicActivity music = screen.get();
        // With no media info, pressing play leaves the label at "Play".
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        music.findViewById(R.id.ibPlay).performClick();
        assertEquals("Play", TestHost.text(music, R.id.btnStop));

        everySourcePlays();
        music.findViewById(R.id.ibPlay).performClick();
        assertEquals("Pause", TestHost.text(music, R.id.btnStop));
        // One second of looper time runs past the 1000 ms duration, so completion sets the label
        // back to "Play".
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Play", TestHost.text(music, R.id.btnStop));
        music.findViewById(R.id.ibPlay).performClick();
        assertTrue(player(music, "player").isPlaying());

        MediaRecorder recorder = TestHost.record(music);
        screen.pause().stop().destroy();
        // Destroying the screen while recording must release the recorder, which frees the
        // microphone.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }
}
