/*
 * Runnable that starts an ad load for a key on a camera activity; any exception from the load is
 * swallowed so it never escapes run().
 */
package unnamed;

import com.drarivio.cameraplus.CameraActivity;

public class DelayedAdLoadTask implements Runnable {

    final String key;
    final CameraActivity activity;

    public DelayedAdLoadTask(CameraActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override public void run() {
        try {
            AdRequestFactory.load(activity, key);
        } catch (Exception ignore) {}
    }
}
