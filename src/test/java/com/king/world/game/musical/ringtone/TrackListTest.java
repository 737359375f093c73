/*
 * Robolectric tests for the track list and its per-track record screens. Each test starts the list
 * as the launcher would, picks a row to open a Dreams screen or its ColdDay subclass, and drives
 * the play, record, stop and review buttons by clicks. Playback and recording go through the
 * shadowed MediaPlayer and MediaRecorder, read from the activity's private fields play and record
 * by reflection. The assertions therefore check player state, data source, volume and recorder
 * state rather than sound. The list controller built in the setup is kept in a field so the last
 * test can run the list through its whole lifecycle.
 */
package com.king.world.game.musical.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The runner gives the tests an emulated Android, so activities, views and the main looper run on
 * the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackListTest {

    ActivityController<TrackList> screen;
    TrackList tracks;

    @Before
    public void startTrackList() {
        // Every data source reports 1000 ms duration and no preparation delay, so a beat ends
        // after one second of looper time, which the completion test relies on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // Requires TrackList to be the second launcher entry returned for the package; with fewer
        // than two entries this throws instead.
        assertEquals(TrackList.class.getName(), entries.get(1).activityInfo.name);
        screen = Robolectric.buildActivity(TrackList.class, launcher).setup();
        tracks = screen.get();
    }

    <T extends Dreams> T pick(int position, Class<T> screen) {
        // Fires the list's item click listener as a tap on that row would; next then checks which
        // screen the tap started.
        shadowOf(tracks.getListView()).performItemClick(position);
        return TestHost.next(tracks, screen);
    }

    ActivityController<Dreams> openDreams() {
        shadowOf(tracks.getListView()).performItemClick(1);
        return TestHost.start(tracks, Dreams.class);
    }

    static MediaPlayer beat(Dreams dreams) {
        // Re-read after each action, because the screen replaces this player at times and the
        // tests check for that.
        return ReflectionHelpers.getField(dreams, "play");
    }

    @Test
    public void pickOpensThatTracksScreenOnItsBeatAndMenuPlaysAll() {
        ListView list = tracks.getListView();
        assertEquals(20, list.getAdapter().getCount());
        // Row 1 opens Dreams and row 17 opens ColdDay, and both must pass the same checks.
        for (Dreams screen : new Dreams[] {pick(1, Dreams.class), pick(17, ColdDay.class)}) {
            String name = TestHost.text(screen, R.id.tvNameoftrack);
            assertEquals(list.getAdapter().getItem(screen instanceof ColdDay ? 17 : 1), name);
            screen.findViewById(R.id.ibPlay).performClick();
            // Playing must first copy the track to the cache directory under the row's name with a
            // .wav suffix, and play from that copy.
            File copy = new File(screen.getCacheDir(), name + ".wav");
            assertTrue(copy.length() > 0);
            assertEquals(DataSource.toDataSource(copy.getPath()), shadowOf(beat(screen)).getDataSource());
            assertTrue(beat(screen).isPlaying());
        }
        shadowOf(tracks).clickMenuItem(R.id.play_all);
        TestHost.next(tracks, SongPlayback.class);
    }

    @Test
    public void dreamsRecordsRepeatTakesThenReviews() {
        Dreams dreams = pick(1, Dreams.class);
        dreams.findViewById(R.id.ibPlay).performClick();
        MediaRecorder recorder = TestHost.record(dreams);
        String take = Environment.getExternalStorageDirectory() + "/Demo Tape/DreamsDemo.mp3";
        assertEquals(take, shadowOf(recorder).getOutputPath());
        // The beat drops to half volume while recording and goes back to full when recording
        // pauses.
        assertEquals(0.5f, shadowOf(beat(dreams)).getLeftVolume(), 0);

        dreams.findViewById(R.id.ibbtnRecord).performClick();
        assertEquals("Record Demo", TestHost.text(dreams, R.id.btnRecord));
        assertEquals(1f, shadowOf(beat(dreams)).getLeftVolume(), 0);
        // A third press resumes with the same recorder object, so pausing must not release or
        // replace it.
        dreams.findViewById(R.id.ibbtnRecord).performClick();
        assertEquals("End Recording", TestHost.text(dreams, R.id.btnRecord));
        assertSame(recorder, ReflectionHelpers.getField(dreams, "record"));

        // Stop releases the recorder and shows the review layout.
        dreams.findViewById(R.id.ibbtnStop).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
        assertEquals(View.VISIBLE, dreams.findViewById(R.id.main2).getVisibility());
        MediaPlayer backing = beat(dreams);
        // Playing the take needs a new player on the recorded file, not the beat's player.
        dreams.findViewById(R.id.imageButtonplayrap).performClick();
        assertNotSame(backing, beat(dreams));
        assertEquals(DataSource.toDataSource(take), shadowOf(beat(dreams)).getDataSource());
        dreams.findViewById(R.id.imageButtonagain).performClick();
        assertEquals(View.VISIBLE, dreams.findViewById(R.id.layoutmain).getVisibility());
        dreams.findViewById(R.id.imageButtonhome).performClick();
        assertTrue(dreams.isFinishing());
        // Finishing only marks the activity, so its views still answer this click and start the
        // playback screen.
        dreams.findViewById(R.id.imageButtonviewrap).performClick();
        TestHost.next(dreams, SongPlayback.class);
    }

    @Test
    public void playAfterTheBeatEndsOrAfterLeavingStartsTheBeatAfresh() {
        ActivityController<Dreams> screen = openDreams();
        Dreams dreams = screen.get();
        dreams.findViewById(R.id.ibPlay).performClick();
        // One second of looper time matches the 1000 ms duration, so the completion handler runs
        // and resets the label.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Play", TestHost.text(dreams, R.id.btnStop));
        MediaPlayer ended = beat(dreams);
        dreams.findViewById(R.id.ibPlay).performClick();
        assertNotSame(ended, beat(dreams));
        assertTrue(beat(dreams).isPlaying());

        dreams.findViewById(R.id.ibPlay).performClick();
        // The press before this pauses the beat, then the screen is stopped and restarted; play
        // must then build a fresh player, not resume the old one.
        screen.pause().stop().restart().start().resume();
        MediaPlayer stopped = beat(dreams);
        dreams.findViewById(R.id.ibPlay).performClick();
        assertNotSame(stopped, beat(dreams));
        assertTrue(beat(dreams).isPlaying());
        assertEquals("Pause", TestHost.text(dreams, R.id.btnStop));
    }

    @Test
    public void closingFreesTheMicAndTheWakeLock() {
        ActivityController<Dreams> dreams = openDreams();
        MediaRecorder recorder = TestHost.record(dreams.get());
        // Destroying while recording must release the recorder.
        dreams.pause().stop().destroy();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());

        // Runs the list from the setup through a restart and then to destroy; after that wl must
        // not be held.
        screen.pause().stop().restart().start().resume().pause().stop().destroy();
        assertFalse(tracks.wl.isHeld());
    }
}
