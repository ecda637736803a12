/*
 * Plays short one-shot sounds from raw resources. Each call creates its own MediaPlayer, starts it
 * at once and lets the completion listener reset and release it, so overlapping calls play side by
 * side. The beep and countdown sounds both use resource b.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.util.Log;

import com.drarivio.cameraplus.R;

public class ShutterSound {
    private static final String TAG = "ShutterSound";
    public static void playShutterSound(Context context) {
        try {
            MediaPlayer mp = MediaPlayer.create(context, R.raw.a);
            // create returns null when no player can be made, and then no sound plays.
            if (mp != null) {
                mp.setOnCompletionListener(ShutterSound::releaseShutterPlayer);
                mp.setOnPreparedListener(ShutterSound::startShutterPlayer);
                // create() returns an already prepared player, so it is started right away.
                mp.start();
            }
        } catch (Resources.NotFoundException ex) {
            // A missing raw resource is logged and the sound is skipped.
            Log.e(TAG, "playShutterSound #NotFoundException: " + ex.getMessage());
        }
    }

    private static void releaseShutterPlayer(MediaPlayer mp) {
        // Completion frees the player's resources; no other reference to the player is kept, so
        // this is its only cleanup.
        mp.reset();
        mp.release();
    }

    private static void startShutterPlayer(MediaPlayer mp) {
        mp.start();
    }

    public static void playBeepSound(Context context) {
        try {
            MediaPlayer mp = MediaPlayer.create(context, R.raw.b);
            // Each beep gets its own player, released on completion like the shutter player.
            if (mp != null) {
                mp.setOnCompletionListener(ShutterSound::releaseBeepPlayer);
                mp.setOnPreparedListener(ShutterSound::startBeepPlayer);
                mp.start();
            }
        } catch (Resources.NotFoundException ex) {
            Log.e(TAG, "playShutterSound #Resources.NotFoundException: " + ex.getMessage());
        }
    }

    private static void releaseBeepPlayer(MediaPlayer mp) {
        mp.reset();
        mp.release();
    }

    private static void startBeepPlayer(MediaPlayer mp) {
        mp.start();
    }

    public static void playCountdownSound(Context context) {
        try {
            // Uses the same resource as playBeepSound, with an anonymous prepared listener in
            // place of a method reference.
            MediaPlayer mp = MediaPlayer.create(context, R.raw.b);
            if (mp != null) {
                mp.setOnCompletionListener(ShutterSound::releaseCountdownPlayer);
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mp.start();
            }
        } catch (Resources.NotFoundException ex) {
            Log.e(TAG, "playShutterSound #Resources.NotFoundException: " + ex.getMessage());
        }
    }

    /**
     * The same reset-and-release cleanup as the other two players.
     */
    private static void releaseCountdownPlayer(MediaPlayer mp) {
        mp.reset();
        mp.release();
    }
}
