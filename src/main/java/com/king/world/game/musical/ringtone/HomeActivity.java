/*
 * Home screen of the app: onCreate loads a banner ad, prepares the shared font and image loader,
 * wires four menu buttons to other screens or a rating prompt, and builds a hidden bottom panel
 * that can promote two other apps. When online, GetHomeStaticLeftTask fetches a JSON list on a
 * background thread and posts message 0 to data_handler. The handler picks one random entry for
 * the left slot and only then starts GetHomeStaticRightTask, whose message 1 fills the right slot,
 * so the two fetches run one after the other and never overlap. Tapping a filled slot opens a
 * confirmation dialog that leads to the Play Store listing, and Back goes to ExitListActivity.
 */
package com.king.world.game.musical.ringtone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.king.world.game.musical.ringtone.exit.AppClass;
import com.king.world.game.musical.ringtone.exit.AppHelper;
import com.king.world.game.musical.ringtone.exit.ExitListActivity;
import com.king.world.game.musical.ringtone.exit.HomeStaticLeftClass;
import com.king.world.game.musical.ringtone.exit.HomeStaticRightClass;
import com.king.world.game.musical.ringtone.exit.PrivacyPolicy_activity;
import com.king.world.game.musical.ringtone.exit.RestClient;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeActivity extends Activity implements OnClickListener {
    public static Activity home_activity;
    /**
     * This app's own package name, set by each task's onPreExecute on the UI thread before
     * doInBackground reads it to leave this app out of the promoted lists.
     */
    String app_pakage_name;

    /**
     * Created in onCreate from AppHelper.app_font_path; setupBottomView applies it, so it must be
     * assigned before that call.
     */
    public static Typeface font_type;
    AdView admob_banner_view_bottom;
    AdRequest banner_adRequest;
    RelativeLayout rel_home_static_main, rel_home_static_left,
            rel_home_static_right, btnviewfiles, btnplaylist, btnprelist, btnrateus;
    ImageView img_home_static_left, img_home_static_right;
    TextView txt_home_static_left, txt_home_static_right, txt_ads_footer, txt_ads_header;
    /**
     * Filled by GetHomeStaticLeftTask on its background thread and read by data_handler on the UI
     * thread after message 0; cleared at the start of each fetch.
     */
    ArrayList<HomeStaticLeftClass> array_home_static_left = new ArrayList<HomeStaticLeftClass>();
    ArrayList<HomeStaticRightClass> array_home_static_right = new ArrayList<HomeStaticRightClass>();
    HomeStaticLeftClass home_static_left_data;
    HomeStaticRightClass home_static_right_data;
    GetHomeStaticLeftTask get_home_static_left_task;
    GetHomeStaticRightTask get_home_static_right_task;
    /**
     * The entry chosen at random by data_handler case 0; the left slot's click listener reads the
     * name and package from here.
     */
    String static_left_app_name, static_left_app_pakage, static_left_app_icon_url;
    String static_right_app_name, static_right_app_pakage, static_right_app_icon_url;

    //******************************* App Static Ad Variable Declartion Start *********************************//
    TextView txt_header;
    TextView txt_ad_header, txt_ad_message;
    Button btn_ad_yes, btn_ad_no;
    /**
     * Replaced on each GotoAppStoreDialog call; the Yes and No listeners dismiss whatever dialog
     * this field holds when they are clicked.
     */
    Dialog ad_conform_dialog;
    String ad_header, ad_message;
    //******************************* App Static Ad Variable Declartion End *********************************//

    protected ImageLoader image_loader = ImageLoader.getInstance();
    /**
     * Built in onCreate: every promoted icon shows the loading drawable while loading, for an
     * empty URI and on failure, and is cached in memory and on disk as RGB_565.
     */
    DisplayImageOptions image_loader_options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_home);
        // LoadAd looks up the AdView in the layout, so it has to run after setContentView.
        LoadAd();
        home_activity = new HomeActivity();

        font_type = Typeface.createFromAsset(getAssets(),
                AppHelper.app_font_path);
        // The image loader singleton must be initialised before data_handler calls displayImage on
        // it.
        image_loader.init(ImageLoaderConfiguration
                .createDefault(HomeActivity.this));

        image_loader_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.exit_sample_loading)
                .showImageForEmptyUri(R.drawable.exit_sample_loading)
                .showImageOnFail(R.drawable.exit_sample_loading)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Depends on font_type, set just above, and on the views inflated by setContentView.
        setupBottomView();

        // When offline no fetch starts at all, so the bottom panel stays hidden as setupBottomView
        // left it; the right fetch is never started from here.
        if (AppClass.isOnline(HomeActivity.this)) {
            get_home_static_left_task = new GetHomeStaticLeftTask();
            get_home_static_left_task.execute();
        }
        // The policy image opens the privacy policy screen without the slide transition the footer
        // link uses.
        findViewById(R.id.policy_img).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getApplicationContext(), PrivacyPolicy_activity.class);
                startActivity(i);
            }
        });
        btnplaylist = (RelativeLayout) findViewById(R.id.btnplaylist);
        btnprelist = (RelativeLayout) findViewById(R.id.btnprelist);
        btnviewfiles = (RelativeLayout) findViewById(R.id.btnViewFiles);
        btnrateus = (RelativeLayout) findViewById(R.id.btnrateus);

        btnviewfiles.setOnClickListener(this);
        btnplaylist.setOnClickListener(this);
        btnprelist.setOnClickListener(this);
        btnrateus.setOnClickListener(this);
    }
/**
 * Dispatches the four menu buttons registered in onCreate by view id; any other id falls to
 * default and does nothing.
 */
public void onClick(View v) {
switch (v.getId()) {
    case R.id.btnplaylist:
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        break;

    case R.id.btnprelist:
        Intent intent = new Intent(getApplicationContext(),
                PredefineActivity_New.class);
        startActivity(intent);
        break;

    case R.id.btnViewFiles:
        Intent intent1 = new Intent(getApplicationContext(),
                SongPlayback.class);
        startActivity(intent1);
        break;
    case  R.id.btnrateus:
        // Rating is handed off to AppClass.RateApp with this activity as context.
        AppClass.RateApp(HomeActivity.this);
        break;

    default:
        break;
}
}



    /**
     * Binds the promo panel views, applies the shared font, hides the whole panel and both slots
     * until data arrives, starts a pulsing animation on both icons and attaches the click
     * handlers.
     */
    private void setupBottomView() {

        rel_home_static_main = (RelativeLayout) findViewById(R.id.home_static_layout);
        rel_home_static_left = (RelativeLayout) findViewById(R.id.homestatic_app_layout_1);
        img_home_static_left = (ImageView) findViewById(R.id.homestatic_img_icon_1);
        txt_home_static_left = (TextView) findViewById(R.id.homestatic_txt_app_name_1);

        rel_home_static_right = (RelativeLayout) findViewById(R.id.homestatic_app_layout_2);
        img_home_static_right = (ImageView) findViewById(R.id.homestatic_img_icon_2);
        txt_home_static_right = (TextView) findViewById(R.id.homestatic_txt_app_name_2);
        txt_ads_header = (TextView) findViewById(R.id.homestatic_lbl_header);
        txt_ads_footer = (TextView) findViewById(R.id.homestatic_lbl_footer);


        txt_ads_header.setTypeface(font_type);
        txt_ads_footer.setTypeface(font_type);
        txt_home_static_left.setTypeface(font_type);
        txt_home_static_right.setTypeface(font_type);

        // All three stay GONE until data_handler makes them visible; a slot whose icon URL is
        // empty stays hidden even when the panel is shown.
        rel_home_static_main.setVisibility(View.GONE);
        rel_home_static_left.setVisibility(View.GONE);
        rel_home_static_right.setVisibility(View.GONE);

        // Scales from 100% down to 90% about the view's centre; with REVERSE and INFINITE repeat
        // the icon shrinks and grows back in turn, each half taking 600 ms.
        Animation anim_image_left = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        img_home_static_left.startAnimation(anim_image_left);
        anim_image_left.setDuration(600);
        anim_image_left.setInterpolator(new LinearInterpolator());
        anim_image_left.setRepeatCount(Animation.INFINITE);
        anim_image_left.setRepeatMode(Animation.REVERSE);

        Animation anim_image_right = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        img_home_static_right.startAnimation(anim_image_right);
        anim_image_right.setDuration(600);
        anim_image_right.setInterpolator(new LinearInterpolator());
        anim_image_right.setRepeatCount(Animation.INFINITE);
        anim_image_right.setRepeatMode(Animation.REVERSE);

        rel_home_static_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot only becomes visible, and so clickable, in data_handler case 0, which
                // is also where these fields are set.
                String app_name = static_left_app_name.trim();
                String app_pakage = static_left_app_pakage.trim();
                GotoAppStoreDialog(app_name, app_pakage);

            }
        });

        rel_home_static_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the left slot, using the fields set by data_handler case 1.
                String app_name = static_right_app_name.trim();
                String app_pakage = static_right_app_pakage.trim();
                GotoAppStoreDialog(app_name, app_pakage);
            }
        });

        // The footer label opens the privacy policy screen with a slide-in-from-right transition.
        txt_ads_footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(HomeActivity.this, PrivacyPolicy_activity.class);
                startActivity(browserIntent);
                HomeActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

    }


    /**
     * Builds a new confirmation dialog on every call, titled with app_name; Yes opens the store
     * page for pakage_name_to_goto and No only dismisses.
     */
    public void GotoAppStoreDialog(String app_name, final String pakage_name_to_goto) {
        ad_conform_dialog = new Dialog(HomeActivity.this, R.style.TransparentBackground);
        ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);
        btn_ad_yes = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
        btn_ad_no = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
        txt_ad_header = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
        txt_ad_message = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);
        // This local font shadows the static font_type and comes from AppHelper.roboto_font_path,
        // so the dialog uses a different face from the home screen.
        Typeface font_type = Typeface.createFromAsset(getAssets(), AppHelper.roboto_font_path);
        btn_ad_yes.setTypeface(font_type);
        btn_ad_no.setTypeface(font_type);
        txt_ad_header.setTypeface(font_type);
        txt_ad_message.setTypeface(font_type);
        ad_header = app_name;
        // For app_name "Piano" the message reads "Are you sure you want to open Piano in Play
        // Store?".
        ad_message = "Are you sure you want to open " + app_name + " in Play Store?";
        txt_ad_header.setText(ad_header);
        txt_ad_message.setText(ad_message);
        btn_ad_yes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tries the market: scheme first; if no installed app handles it,
                // ActivityNotFoundException falls back to the web URL of the same listing, e.g.
                // package com.example.app gives
                // play.google.com/store/apps/details?id=com.example.app.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pakage_name_to_goto)));
                    ad_conform_dialog.dismiss();
                } catch (ActivityNotFoundException ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pakage_name_to_goto)));
                    ad_conform_dialog.dismiss();
                }
            }
        });
        btn_ad_no.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_conform_dialog.dismiss();
            }
        });
        ad_conform_dialog.show();
    }


    @Override
    public void onBackPressed() {

        // Back does not simply close the screen: it opens ExitListActivity and finishes this
        // activity so it is not left on the back stack.
        Intent i = new Intent(getApplicationContext(), ExitListActivity.class);
        startActivity(i);
        finish();
    }




//*********************************** Get Left Static App Details Code Start*********************************//

    public class GetHomeStaticLeftTask extends AsyncTask<String, Void, String> {
        /**
         * Runs on the UI thread before doInBackground, so app_pakage_name is set before the loop
         * compares package names against it.
         */
        @Override
        protected void onPreExecute() {
            app_pakage_name = getApplicationContext().getPackageName().trim();
        }

        /**
         * Downloads the left list with RestClient, reads its "data" array and copies each entry
         * whose package differs from this app into array_home_static_left, then posts message 0.
         * If an exception is caught, message 0 is not sent, so neither the left slot nor the right
         * fetch follows.
         */
        @Override
        public String doInBackground(String... args) {
            try {
                // Cleared first so that a repeated fetch replaces the old entries instead of
                // adding to them.
                array_home_static_left.clear();
                RestClient client = new RestClient(
                        AppHelper.home_static_left_url);
                client.execute(0);
                JSONArray json_arr;
                JSONObject json_obj_result = null;
                String response_string_main = client.getResponse();
                try {
                    // A response that is not a JSON object is only logged here, leaving
                    // json_obj_result null.
                    json_obj_result = new JSONObject(response_string_main);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }

                if (json_obj_result == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                // optJSONArray gives null when "data" is missing or not an array.
                json_arr = json_obj_result.optJSONArray("data");
                if (json_arr == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                for (int i = 0; i < json_arr.length(); i++) {
                    JSONObject json_center_obj = json_arr.optJSONObject(i);

                    home_static_left_data = new HomeStaticLeftClass();

                    // optString returns an empty string for a missing key, so an entry without
                    // "app_icon" is kept but later leaves its slot hidden.
                    String app_name = json_center_obj.optString("app_name");
                    String pakage_name = json_center_obj.optString("package_name");
                    String icon_url = json_center_obj.optString("app_icon");

                    // skip this app itself
                    if (!app_pakage_name.equals(pakage_name)) {
                        home_static_left_data.app_name = app_name;
                        home_static_left_data.app_pakage_name = pakage_name;
                        home_static_left_data.app_icon_url = icon_url;
                        array_home_static_left.add(home_static_left_data);
                    }
                }
                // Posted only after the loop has finished, so the handler reads the complete list.
                data_handler.sendMessage(data_handler.obtainMessage(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Left empty: results reach the UI through data_handler instead of here.
         */
        @Override
        protected void onPostExecute(String result) {
        }
    }

    //*********************************** Get Left Static App Details Code End *********************************//


    //*********************************** Get Right Static App Details Code Start*********************************//

    public class GetHomeStaticRightTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            app_pakage_name = getApplicationContext().getPackageName().trim();
        }

        /**
         * Same steps as the left task, but with AppHelper.home_static_right_url,
         * array_home_static_right and message 1.
         */
        @Override
        public String doInBackground(String... args) {
            try {
                array_home_static_right.clear();
                RestClient client = new RestClient(
                        AppHelper.home_static_right_url);
                client.execute(0);
                JSONArray json_arr;
                JSONObject json_obj_result = null;
                String response_string_main = client.getResponse();
                try {
                    json_obj_result = new JSONObject(response_string_main);
                } catch (Exception e) {
                    Log.e("JSON", e.toString());
                }

                if (json_obj_result == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                json_arr = json_obj_result.optJSONArray("data");
                if (json_arr == null) {
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                }

                for (int i = 0; i < json_arr.length(); i++) {
                    JSONObject json_center_obj = json_arr.optJSONObject(i);

                    home_static_right_data = new HomeStaticRightClass();

                    String app_name = json_center_obj.optString("app_name");
                    String pakage_name = json_center_obj.optString("package_name");
                    String icon_url = json_center_obj.optString("app_icon");

                    if (!app_pakage_name.equals(pakage_name)) {
                        home_static_right_data.app_name = app_name;
                        home_static_right_data.app_pakage_name = pakage_name;
                        home_static_right_data.app_icon_url = icon_url;
                        array_home_static_right.add(home_static_right_data);
                    }
                }
                // Message 1 ends the chain: handler case 1 starts no further task.
                data_handler.sendMessage(data_handler.obtainMessage(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }

    //*********************************** Get Right Static App Details Code End *********************************//

    //*************************************** Data Handler Code Start **********************************//
    @SuppressLint("HandlerLeak")
    private Handler data_handler = new Handler() {
        // The Handler is built without a Looper argument while the activity is constructed, so it
        // is bound to the main thread and may touch views here.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:  // code for data loaded from handler Static Left List
                    // An empty list, which includes one where every entry was this app, hides only
                    // the left slot; the panel keeps whatever visibility it already had.
                    if (array_home_static_left.size() > 0) {
                        rel_home_static_main.setVisibility(View.VISIBLE);
                        Random rand = new Random();
                        int min = 0;
                        int max = array_home_static_left.size() - 1;
                        // nextInt(max - min + 1) + min yields 0 to size-1; e.g. with 3 entries max
                        // is 2 and nextInt(3) returns 0, 1 or 2.
                        int random_no = rand.nextInt((max - min) + 1) + min;
                        Log.e("Left Random No ::", String.valueOf(random_no));
                        static_left_app_name = array_home_static_left.get(random_no).app_name.trim();
                        static_left_app_pakage = array_home_static_left.get(random_no).app_pakage_name.trim();
                        static_left_app_icon_url = array_home_static_left.get(random_no).app_icon_url.trim();
                        txt_home_static_left.setText(static_left_app_name);
                        // Name text is set regardless, but the slot is shown only when there is an
                        // icon URL to load.
                        if (static_left_app_icon_url.length() > 0) {
                            rel_home_static_left.setVisibility(View.VISIBLE);
                            image_loader.displayImage(static_left_app_icon_url, img_home_static_left, image_loader_options);
                        } else {
                            rel_home_static_left.setVisibility(View.GONE);
                        }
                    } else {
                        rel_home_static_left.setVisibility(View.GONE);
                    }
                    // The right fetch is started only here, after the left result is handled, even
                    // if the left list was empty; if the device is offline by now, the right slot
                    // never fills.
                    if (AppClass.isOnline(HomeActivity.this)) {
                        get_home_static_right_task = new GetHomeStaticRightTask();
                        get_home_static_right_task.execute();
                    }
                    break;

                case 1:  // code for data loaded from handler Static Right List
                    if (array_home_static_right.size() > 0) {
                        rel_home_static_main.setVisibility(View.VISIBLE);
                        Random rand = new Random();
                        int min = 0;
                        int max = array_home_static_right.size() - 1;
                        // Same range formula as the left slot, applied to the right list's size.
                        int random_no = rand.nextInt((max - min) + 1) + min;
                        Log.e("Right Random No ::", String.valueOf(random_no));
                        static_right_app_name = array_home_static_right.get(random_no).app_name.trim();
                        static_right_app_pakage = array_home_static_right.get(random_no).app_pakage_name.trim();
                        static_right_app_icon_url = array_home_static_right.get(random_no).app_icon_url.trim();
                        txt_home_static_right.setText(static_right_app_name);
                        if (static_right_app_icon_url.length() > 0) {
                            rel_home_static_right.setVisibility(View.VISIBLE);
                            image_loader.displayImage(static_right_app_icon_url, img_home_static_right, image_loader_options);
                        } else {
                            rel_home_static_right.setVisibility(View.GONE);
                        }
                    } else {
                        rel_home_static_right.setVisibility(View.GONE);
                    }
                    break;

                // Message 99, posted by the tasks on a missing result or "data" array, lands here
                // and is ignored.
                default:
                    break;
            }
        }
    };
    //*************************************** Data Handler Code End **********************************//


    private void LoadAd() {
        // Requests a banner for the AdView in the layout each time onCreate runs.
        admob_banner_view_bottom = (AdView) findViewById(R.id.adView);
        banner_adRequest = new AdRequest.Builder().build();
        admob_banner_view_bottom.loadAd(banner_adRequest);
    }

}
