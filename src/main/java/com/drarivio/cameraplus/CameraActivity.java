package com.drarivio.cameraplus;

import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.CloseOnEmptyClickListener;
import unnamed.DelayedAdLoadTask;

/** A screen that hosts the ad of a key in its root layout and closes on a tap while no ad was added. */
public class CameraActivity extends AppCompatActivity {
    public static int controlFlag = 0;
    /**
     * Static, so every hosting screen shares it and the most recent hostAd call sets it.
     */
    private static int expectedChildCount;
    private ViewGroup rootLayout;

    public static ViewGroup getRootLayout(CameraActivity activity) {
        return activity.rootLayout;
    }

    public static int getExpectedChildCount() {
        return expectedChildCount;
    }

    /** Makes root the ad's container, lets a tap on the screen close it while root holds no ad, and posts the load of the key's ad. */
    protected void hostAd(ViewGroup root, String key) {
        rootLayout = root;
        // Counted before the ad load is posted, so it covers only the layout's own children.
        expectedChildCount = root.getChildCount();
        findViewById(android.R.id.content).setOnClickListener(new CloseOnEmptyClickListener(this));
        // Posted, so the load runs on a later pass of the main loop, after this call returns.
        root.post(new DelayedAdLoadTask(this, key));
    }
}
