/*
 * Decides at each app start whether to show a rate prompt, keeping a launch count, the
 * first-launch time and an opt-out flag in the private "apprater" preferences. appLaunched counts
 * the launch and hands its editor to showRateDialog once both thresholds are met; the dialog's
 * buttons later write to that same editor and apply it again.
 */
package com.elnovia.games.summatrix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 2; // Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 4; // Min number of launches

    public static void appLaunched(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
 
        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch is recorded yet, so the waiting period starts now.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Nothing is saved once the user has opted out
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        
        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // The product is computed in int before widening: 2 days gives 172,800,000 ms, which
            // fits, but more than 24 days would exceed the int range.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }
        
        // Showing the dialog does not wait for a button, so the new count is applied here first.
        editor.apply();
    }
    
    public static void showRateDialog(final Context mContext,final SharedPreferences.Editor editor) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Back and outside taps cannot close it, so one of the three buttons always settles the
        // stored state.
        builder.setCancelable(false);
        builder.setTitle(SumMatrixGame.APP_NAME);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(R.string.rateMsg);
    	   
        builder.setPositiveButton(R.string.rate, (dialog, which) -> {
            if (editor != null) {
                // Saved before the store is opened, so the prompt stays off even if that launch
                // fails.
                editor.putBoolean("dontshowagain", true);
                editor.apply();
            }
        
            // Any failure to start the activity, such as no app handling the URI, is swallowed and
            // the dialog just closes.
            try {
                if (SumMatrixGame.currentStore == SumMatrixGame.Store.AMAZON) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + SumMatrixGame.APP_PACKAGE_NAME)));
                } else if (SumMatrixGame.currentStore == SumMatrixGame.Store.SAMSUNG) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/" + SumMatrixGame.APP_PACKAGE_NAME)));
                } else if (SumMatrixGame.currentStore == SumMatrixGame.Store.OPERA) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.opera.com/badge.php?a=c&v=dark_v2&did=YOUR_DEVELOPER_ID&pid=YOUR_PRODUCT_ID")));
                } else {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SumMatrixGame.APP_PACKAGE_NAME)));
                }
            } catch (Exception e) {}
        });
        
        builder.setNegativeButton(R.string.noThanks, (dialog, which) -> {
            if (editor != null) {
                // Restarts both counters, so the prompt returns only after another 2 days and 4
                // launches.
                editor.putLong("date_firstlaunch", System.currentTimeMillis());
                editor.putLong("launch_count", 0);
                editor.apply();
            }
        });
        
        builder.setNeutralButton(R.string.remindMe, (dialog, which) -> {
            if (editor != null) {
                // Stores 2, so the prompt reappears on the second launch after this one; the
                // first-launch date is kept, so the day check already passes.
                editor.putLong("launch_count", LAUNCHES_UNTIL_PROMPT - 2);
                editor.apply();
            }
        });
        
        builder.create().show();        
    }
}
