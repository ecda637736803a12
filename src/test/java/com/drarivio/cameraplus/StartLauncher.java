/*
 * Goes through the app's launch path under Robolectric. The preparing activity asks for its
 * permissions, the test grants them all and reports the result, then builds the next activity from
 * the intent that result started. It prints the screen's class, the texts of its mode strip, which
 * toolbar shows and the stored capture mode, then writes a PNG of the drawn window.
 */
package com.drarivio.cameraplus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.drarivio.cameraplus.activity.MainActivity;
import com.drarivio.cameraplus.activity.PrepareActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CameraPrefs;

/**
 * The start command (mvn -q test -Pstart): does the host's part of starting the app and shows the
 * camera screen it reaches. It presses nothing on that screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartLauncher {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        PrepareActivity prepare = Robolectric.buildActivity(PrepareActivity.class).setup().get();
        PermissionsRequest request = shadowOf(prepare).getLastRequestedPermission();
        // Drops any activity started before the permission result, so the later
        // getNextStartedActivity call returns the one started after it.
        shadowOf(prepare).getNextStartedActivity();
        shadowOf(prepare.getApplication()).grantPermissions(request.requestedPermissions);
        // Every requested permission is reported granted, to match the grant above; the activity's
        // own result handler then starts the next screen.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        prepare.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        Intent next = shadowOf(prepare).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs the main looper's pending tasks, so posted setup and layout are done before the
        // screen is read.
        ShadowLooper.idleMainLooper();

        List<CharSequence> modes = new ArrayList<>();
        collectTexts(main.findViewById(R.id.layoutModes), modes);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Mode strip: " + modes);
        // Prints "video" whenever the photo toolbar is not shown, without checking the video
        // toolbar.
        System.out.println("Toolbar shown: " + (main.findViewById(R.id.photoToolbar).isShown() ? "photo" : "video"));
        System.out.println("Selected mode: " + CameraPrefs.getCaptureMode());

        View window = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; with GraphicsMode NATIVE, the draw
        // renders real pixels into it.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    /**
     * Walks depth-first in child order; view groups add no text of their own, and views that are
     * neither a TextView nor a group are skipped.
     */
    private static void collectTexts(View view, List<CharSequence> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
