/*
 * Click handler that closes the camera activity, but only when its root layout holds exactly the
 * child count that CameraActivity reports as expected.
 */
package unnamed;

import android.view.View;

import com.drarivio.cameraplus.CameraActivity;

public class CloseOnEmptyClickListener implements View.OnClickListener {
    final CameraActivity activity;

    public CloseOnEmptyClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        if (CameraActivity.getRootLayout(activity).getChildCount() == CameraActivity.getExpectedChildCount()) {
            activity.finish();
        }
    }
}
