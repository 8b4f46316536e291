package com.elnovia.games.stubs;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad service, which is not rebuilt: a banner placeholder at the bottom of the
 * screen and an interstitial placeholder dialog that shows once a load. No network.
 */
public class AdStandIn {
    final Activity activity;
    TextView banner;
    boolean interstitialLoaded;

    /**
     * Called once the activity has its content view; the banner starts hidden and empty.
     */
    public AdStandIn(Activity activity) {
        this.activity = activity;
        banner = placeholder("");
        banner.setVisibility(View.GONE);
        activity.addContentView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void loadBanner() {
        banner.setText("AD");
    }

    public void showBanner(boolean show) {
        banner.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void loadInterstitial() {
        interstitialLoaded = true;
    }

    public void showInterstitial() {
        if (!interstitialLoaded) return;
        interstitialLoaded = false;
        Dialog dialog = new Dialog(activity);
        TextView view = placeholder("AD (tap to close)");
        view.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }

    TextView placeholder(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.LTGRAY);
        view.setGravity(Gravity.CENTER);
        view.setPadding(16, 16, 16, 16);
        return view;
    }
}
