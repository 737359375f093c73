/*
 * Stand-in for the ad service's banner view, which no registry here serves and which is not rebuilt:
 * it can be placed in layouts under this tag, and loadAd shows a plain banner placeholder.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows fixed text locally, unlike the real loadAd, which requests an ad over the network.
     */
    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.parseColor("#ECEFF1"));
        setTextColor(Color.parseColor("#37474F"));
        setGravity(Gravity.CENTER);
        setText("Ad banner (stand-in)");
    }
}
