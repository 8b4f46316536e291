/*
 * Application class whose onCreate only runs MultiDexApplication's own start-up.
 */
package com.elnovia.games.summatrix;

import androidx.multidex.MultiDexApplication;

public class SumMatrixApp extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
