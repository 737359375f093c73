/*
 * Robolectric tests of the exit list against a local TestHost. Before each test, the promo URLs
 * point at that host and the shared exit list is reset to one known empty object. The first test
 * goes from Home through Back to the exit list: it checks that this app's own entry is filtered
 * out, that a pick opens a store page, and that a second exit screen reuses the fetched list. The
 * second test feeds a body that is not JSON.
 */
package com.king.world.game.musical.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.king.world.game.musical.ringtone.exit.AppHelper;
import com.king.world.game.musical.ringtone.exit.ExitListActivity;
import com.king.world.game.musical.ringtone.linkclass.AdData;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitListActivityTest {

    TestHost host;
    /**
     * Its identity marks "not yet fetched", so a test can tell that onPostExecute ran even when
     * the result is also empty.
     */
    ArrayList<AdData> unfetched = new ArrayList<AdData>();

    @Before
    public void serve() throws Exception {
        host = new TestHost();
        // HomeActivity also starts in the first test and fetches its left list, so that URL must
        // point here too.
        AppHelper.home_static_left_url = host.url("/left.json");
        AppHelper.exit_list_url = host.url("/exit.json");
        // AdData's list is static, so each test resets it and does not inherit another test's
        // rows.
        AdData.setArrAdDataExit(unfetched);
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void backOnHomeShowsTheOtherAppsOnceFetchedAndOpensTheirStorePages() throws Exception {
        // The middle entry carries this app's package and should be skipped, leaving two rows:
        // Drum Pad at 0 and Lyrics Pad at 1.
        host.serve("/exit.json", "{\"data\":["
                + "{\"app_name\":\"Drum Pad\",\"package_name\":\"com.example.drumpad\",\"app_desc\":\"Tap out beats.\"},"
                + "{\"app_name\":\"This app\",\"package_name\":\"" + HomeActivityTest.OWN + "\",\"app_desc\":\"Us.\"},"
                + "{\"app_name\":\"Lyrics Pad\",\"package_name\":\"com.example.lyricspad\",\"app_desc\":\"Keep rhymes.\"}]}");
        HomeActivity home = HomeActivityTest.start();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        ExitListActivity exit = TestHost.next(home, ExitListActivity.class);
        ListView list = exit.getListView();
        // The fetch runs in the background, so the test waits until the adapter shows both rows.
        TestHost.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("Drum Pad", ((AdData) list.getAdapter().getItem(0)).getApp_name());
        assertEquals("Keep rhymes.", ((AdData) list.getAdapter().getItem(1)).getApp_desc());

        shadowOf(list).performItemClick(1);
        // Robolectric does not resolve intents by default, so the market URI counts as started and
        // no web fallback happens.
        assertEquals("market://details?id=com.example.lyricspad", shadowOf(exit).getNextStartedActivity().getDataString());
        exit.onBackPressed();
        assertTrue(exit.isFinishing());

        // A fresh screen sees the cached two rows, and a single hit on /exit.json proves it did
        // not fetch again.
        ExitListActivity again = Robolectric.buildActivity(ExitListActivity.class).setup().get();
        assertEquals(2, again.getListView().getAdapter().getCount());
        assertEquals(1, host.hits("/exit.json"));
    }

    @Test
    public void exitListThatIsNotJsonStaysEmpty() throws Exception {
        host.serve("/exit.json", "<html>not json</html>");
        ExitListActivity exit = Robolectric.buildActivity(ExitListActivity.class).setup().get();
        // Waits until onPostExecute has swapped in its own list; the failed parse leaves that list
        // empty.
        TestHost.idleUntil(() -> AdData.getArrAdDataExit() != unfetched);
        assertEquals(0, exit.getListView().getAdapter().getCount());
    }
}
