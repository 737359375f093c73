/*
 * Robolectric tests of HomeActivity against a TestHost that serves left and right promo lists and
 * one icon. They check the buttons and banner at start, promo slots that fill or stay hidden, the
 * confirm dialog before the store, the policy screen, and the rate-us fallback to the web. start()
 * launches the app the way the launcher does, and the other test classes reuse it and OWN.
 */
package com.king.world.game.musical.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.king.world.game.musical.ringtone.exit.AppHelper;
import com.king.world.game.musical.ringtone.exit.ExitListActivity;
import com.king.world.game.musical.ringtone.exit.PrivacyPolicy_activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * The app's own package, put first in each promo list so the tests show it is filtered out of
     * the slots.
     */
    static final String OWN = "com.king.world.game.musical.ringtone";
    TestHost host;

    @Before
    public void serve() throws Exception {
        host = new TestHost();
        AppHelper.home_static_left_url = host.url("/left.json");
        AppHelper.home_static_right_url = host.url("/right.json");
        // Read relative to the working directory, so the tests must run from the project root.
        host.files.put("/icon.png", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/promo/icons/drum_pad.png")));
    }

    @After
    public void stop() {
        host.stop();
    }

    /**
     * Builds a "data" array with this app first and one other app second, both sharing the served
     * icon. For example, list("Drum Pad", "com.example.drumpad") should fill a slot with Drum Pad.
     */
    String list(String name, String pakage) {
        return "{\"data\":[{\"app_name\":\"This app\",\"package_name\":\"" + OWN + "\",\"app_icon\":\"" + host.url("/icon.png") + "\"},"
                + "{\"app_name\":\"" + name + "\",\"package_name\":\"" + pakage + "\",\"app_icon\":\"" + host.url("/icon.png") + "\"}]}";
    }

    /** Starts the app as the launcher does. */
    static HomeActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry stops being HomeActivity.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    static String word(View button) {
        // Expects each home button to be a ViewGroup whose first child is the label TextView; any
        // other layout throws a ClassCastException.
        return ((TextView) ((ViewGroup) button).getChildAt(0)).getText().toString();
    }

    @Test
    public void startShowsButtonsPrivacyIconAndBannerWithPromoHidden() {
        HomeActivity home = start();
        assertEquals("Playlist", word(home.findViewById(R.id.btnplaylist)));
        assertEquals("Predefined Beats", word(home.findViewById(R.id.btnprelist)));
        assertEquals("View Raps", word(home.findViewById(R.id.btnViewFiles)));
        assertEquals("Rate Us", word(home.findViewById(R.id.btnrateus)));
        assertEquals(View.VISIBLE, home.findViewById(R.id.policy_img).getVisibility());
        // The banner view is expected to carry some text.
        assertFalse(TestHost.text(home, R.id.adView).isEmpty());
        // Nothing is served at the promo URLs in this test, so the whole promo block must stay
        // GONE.
        assertEquals(View.GONE, home.findViewById(R.id.home_static_layout).getVisibility());
    }

    HomeActivity startWithPromo() throws Exception {
        host.serve("/left.json", list("Drum Pad", "com.example.drumpad"));
        host.serve("/right.json", list("Voice Changer", "com.example.voicechanger"));
        HomeActivity home = start();
        // The right slot turns visible only after its list arrives, so this is the wait for the
        // promo.
        TestHost.idleUntil(() -> home.findViewById(R.id.homestatic_app_layout_2).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void promoSlotsShowOneOtherAppEachWithItsIcon() throws Exception {
        HomeActivity home = startWithPromo();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_static_layout).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.homestatic_app_layout_1).getVisibility());
        assertEquals("Drum Pad", TestHost.text(home, R.id.homestatic_txt_app_name_1));
        assertEquals("Voice Changer", TestHost.text(home, R.id.homestatic_txt_app_name_2));
        ImageView icon = home.findViewById(R.id.homestatic_img_icon_1);
        // The slot first shows the exit_sample_loading drawable; the test waits for a bitmap that
        // did not come from that resource.
        TestHost.idleUntil(() -> icon.getDrawable() instanceof BitmapDrawable
                && shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.exit_sample_loading);
    }

    @Test
    public void badOrEmptyPromoListLeavesItsSlotHidden() throws Exception {
        host.serve("/left.json", "not json");
        HomeActivity bad = start();
        // Waits for the left task itself, because a bad body gives no visible change to wait on.
        TestHost.idleUntil(() -> bad.get_home_static_left_task.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals(View.GONE, bad.findViewById(R.id.home_static_layout).getVisibility());

        host.serve("/left.json", "{\"data\":[]}");
        host.serve("/right.json", list("Voice Changer", "com.example.voicechanger"));
        HomeActivity empty = start();
        TestHost.idleUntil(() -> empty.findViewById(R.id.homestatic_app_layout_2).getVisibility() == View.VISIBLE);
        // An empty left list hides only its own slot while the right slot still shows.
        assertEquals(View.GONE, empty.findViewById(R.id.homestatic_app_layout_1).getVisibility());
    }

    @Test
    public void promoSlotAsksBeforeOpeningTheStore() throws Exception {
        HomeActivity home = startWithPromo();
        home.findViewById(R.id.homestatic_app_layout_1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Drum Pad", ((TextView) dialog.findViewById(R.id.dialog_clear_txt_header)).getText().toString());
        dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
        assertEquals("market://details?id=com.example.drumpad", shadowOf(home).getNextStartedActivity().getDataString());
        // Yes starts the market page for the slot's package and dismisses the dialog.
        assertFalse(dialog.isShowing());

        home.findViewById(R.id.homestatic_app_layout_2).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        // Each slot click builds a new dialog instead of reusing the first one.
        assertNotEquals(dialog, second);
        second.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertFalse(second.isShowing());
        // No only dismisses the dialog and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void policyIconAndFooterOpenTheBundledPolicy() throws Exception {
        HomeActivity home = start();
        home.findViewById(R.id.policy_img).performClick();
        TestHost.next(home, PrivacyPolicy_activity.class);
        home.findViewById(R.id.homestatic_lbl_footer).performClick();
        PrivacyPolicy_activity policy = TestHost.next(home, PrivacyPolicy_activity.class);

        String url = shadowOf((android.webkit.WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/Policy/PrivacyPolicy/privacy_policy.html", url);
        // Opening the asset proves the page the WebView loads ships in the app's assets.
        policy.getAssets().open(url.substring("file:///android_asset/".length())).close();
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void rateUsOpensThisAppsStorePageOnTheWebWhenNoStoreAppTakesIt() {
        HomeActivity home = start();
        home.findViewById(R.id.btnrateus).performClick();
        // Without activity checks, the market intent counts as started.
        assertEquals("market://details?id=" + OWN, shadowOf(home).getNextStartedActivity().getDataString());

        // From here startActivity throws for intents nothing resolves, and only the web intent is
        // made resolvable. The market attempt then fails and openStorePage falls back to the web
        // URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + OWN));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        home.findViewById(R.id.btnrateus).performClick();
        assertEquals(web.getDataString(), shadowOf(home).getNextStartedActivity().getDataString());
    }
}
