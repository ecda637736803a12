package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drarivio.cameraplus.R;

/**
 * Opens the user's mail app with feedback addressed to the support address; the app's name and
 * the rating go in the subject, the text and the rating in the body.
 */
public class EmailSender {
    /**
     * Stays empty until init runs, and the subject then lacks the app name.
     */
    private static String appName = "";

    public static void init(Activity activity) {
        appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    public static void sendFeedback(Context context, int rating, String text) {
        // SENDTO with a mailto link offers only mail apps. With none installed, startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, appName + " feedback, rating " + rating + "/5");
        intent.putExtra(Intent.EXTRA_TEXT, text + "\n\nRating: " + rating + "/5");
        context.startActivity(intent);
    }
}
