/*
 * Shows a privacy policy page bundled in the app's assets in a full-window WebView with zoom, and
 * closes with a right-slide animation when Back is pressed.
 */
package com.king.world.game.musical.ringtone.exit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.king.world.game.musical.ringtone.R;

public class PrivacyPolicy_activity extends Activity {

	private static final String PRIVACY_POLICY_URL = "file:///android_asset/Policy/PrivacyPolicy/privacy_policy.html";
	protected WebView webView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.policy_exit_web_activity);
		
		this.webView = (WebView) findViewById(R.id.webView);
		// A plain WebViewClient keeps link clicks loading inside this WebView instead of passing
		// them to an external browser.
		this.webView.setWebViewClient(new WebViewClient());
		// Wide viewport together with overview mode zooms the page out so its full width fits the
		// screen on first load.
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.getSettings().setSupportZoom(true);
		this.webView.getSettings().setBuiltInZoomControls(true); 
		
		refreshWebView(this.webView);		
	}

	/**
	 * The view argument is ignored; the page always loads into the webView field, so onCreate must
	 * set that field first.
	 */
	public void refreshWebView(View view) {
		this.webView.loadUrl(PRIVACY_POLICY_URL);
	}
	
	@Override
	public void onBackPressed() {
		BackScreen();
	}
	
	void BackScreen() {
		finish();
		// Called after finish(), this swaps in the slide animations for this screen's exit.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
	}
}
