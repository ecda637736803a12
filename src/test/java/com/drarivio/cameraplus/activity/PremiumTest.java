/*
 * Starts MainActivity under Robolectric and checks the premium gates. With no billing service
 * registered, the VIP view and the locked capture modes show an unlock dialog and request a
 * rewarded ad. With one registered, a full-screen paywall loads its plans and closes into a
 * smaller dialog. PremiumState.setPremium changes what a later start or mode tap shows. awaitQuery
 * and tapMode poll in real time for work done off the main thread, while press also advances the
 * looper clock by one second.
 */
package com.drarivio.cameraplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.SkuDetails;
import com.drarivio.cameraplus.R;
import com.drarivio.cameraplus.views.dialog.PremiumDialog;
import com.drarivio.cameraplus.views.dialog.PremiumFullScreenDialog;
import com.otaliastudios.cameraview.CameraView;

import java.time.Duration;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import unnamed.BillingHelper;
import unnamed.CameraPrefs.CaptureMode;
import unnamed.PremiumState;

/** The premium flow as MainActivity runs it: the unlock dialog, the paywalls and the locked modes. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Before
    public void enableDebouncedClicks() {
        // a click re-enables ButterKnife's clicks through the looper, which ends with each test
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Idling after setup lets dialogs posted during startup show before a test reads ShadowDialog.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers the Play billing service, so BillingClient binds to it (and gets no answer it can use). */
    private static void addStore() {
        // The component and an intent filter for its bind action let an implicit bind resolve.
        // addServiceIfNotPresent keeps a second call from adding it twice.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addServiceIfNotPresent(store);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForService(store,
                new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
    }

    /** Waits for the billing library's own thread to answer the paywall's SKU query. */
    private static void awaitQuery(Dialog paywall) throws InterruptedException {
        View progress = paywall.findViewById(R.id.f8);
        // At most 500 rounds of 10 ms, about five seconds of real time. It idles so the answer
        // posted to the main thread is applied. On timeout it returns quietly, and the caller's
        // asserts fail instead.
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    private static boolean askedForAd(String key) {
        // True if any AdTemplateBase log line names this key exactly.
        return ShadowLog.getLogsForTag("AdTemplateBase").stream()
                .anyMatch(log -> log.msg.equals("RewardedVideoAdAdapter got no ad for " + key));
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void vipWithoutStoreOffersAVideoUnlockThatFails() {
        MainActivity activity = start();

        // No store is registered in this test.
        activity.mIvVip.performClick();
        idle();

        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof AlertDialog && unlock.isShowing());
        assertTrue(askedForAd("rw_vip"));
        // The dialog shows string d2, nothing is unlocked, and the VIP view stays.
        assertEquals(activity.getString(R.string.d2), message(unlock));
        assertFalse(PremiumState.isPremium(activity));
        assertEquals(View.VISIBLE, activity.mIvVip.getVisibility());
    }

    @Test
    public void vipWithStoreShowsThePaywallWhichSellsNothingAndClosesIntoTheSmallDialog() throws Exception {
        MainActivity activity = start();
        // Registered after start, so only the VIP click below is made with a store present.
        addStore();

        activity.mIvVip.performClick();
        Dialog paywall = ShadowDialog.getLatestDialog();
        assertTrue(paywall instanceof PremiumFullScreenDialog && paywall.isShowing());
        // Before the SKU query answers, f8 is visible and cs invisible; afterwards the two swap.
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.f8).getVisibility());
        assertEquals(View.INVISIBLE, paywall.findViewById(R.id.cs).getVisibility());

        awaitQuery(paywall);
        assertEquals(View.GONE, paywall.findViewById(R.id.f8).getVisibility());
        assertEquals(View.VISIBLE, paywall.findViewById(R.id.cs).getVisibility());
        assertEquals(activity.getString(R.string.prem_one_month), ((TextView) paywall.findViewById(R.id.i1)).getText().toString());
        assertEquals(activity.getString(R.string.prem_twelve_months), ((TextView) paywall.findViewById(R.id.ie)).getText().toString());

        paywall.findViewById(R.id.i1).performClick();
        idle();
        // Choosing a plan with no usable billing answer gives this toast and leaves premium off.
        assertEquals("Cannot process right now. Please try again later", ShadowToast.getTextOfLatestToast());
        assertFalse(PremiumState.isPremium(activity));

        // cs closes the paywall, and the smaller PremiumDialog takes its place.
        paywall.findViewById(R.id.cs).performClick();
        idle();
        assertFalse(paywall.isShowing());
        Dialog small = ShadowDialog.getLatestDialog();
        assertTrue(small instanceof PremiumDialog && small.isShowing());
    }

    private static void press(View view) {
        // Down and up share one timestamp at (5, 5), so they form a tap. idle runs the click, and
        // a further 1000 ms of looper time runs delayed work, which is why the recording counter
        // later reads 00:00:01.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Taps the mode and waits for the mode-switch worker, which ends by joining itself. */
    private static void tapMode(MainActivity activity, CaptureMode mode) throws InterruptedException {
        // A mode's ordinal is used as its child index in layoutModes.
        activity.layoutModes.getChildAt(mode.ordinal()).performClick();
        // Polls every 10 ms, up to about five seconds, while any live thread is named SW; idle
        // then runs what it posted.
        for (int i = 0; i < 500 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("SW")); i++) {
            Thread.sleep(10);
        }
        idle();
    }

    private static CameraView cameraView(MainActivity activity) {
        // Scans from the last child down, returning the topmost CameraView, or null when there is
        // none.
        for (int i = activity.layoutCameras.getChildCount() - 1; i >= 0; i--) {
            if (activity.layoutCameras.getChildAt(i) instanceof CameraView) return (CameraView) activity.layoutCameras.getChildAt(i);
        }
        return null;
    }

    @Test
    public void lockedModesOpenTheFlowUntilPremiumThenRecord() throws Exception {
        MainActivity activity = start();
        View lock = activity.captureButton.findViewById(R.id.d7);

        for (CaptureMode mode : new CaptureMode[] {CaptureMode.SLOW_MOTION, CaptureMode.TIME_LAPSE}) {
            tapMode(activity, mode);
            assertEquals(View.VISIBLE, lock.getVisibility());
            press(activity.captureButton);
            // Pressing capture records nothing while the mode is locked.
            assertFalse(cameraView(activity).isTakingVideo());
            AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(unlock.isShowing());
            // Each mode requests a rewarded ad under its own key.
            assertTrue(askedForAd(mode == CaptureMode.SLOW_MOTION ? "rw_slow" : "rw_timelapse"));
            // The negative button closes the dialog before the next mode is tried.
            unlock.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
        }

        PremiumState.setPremium(activity, true);
        // The mode is tapped again after premium is set, and its lock is then expected gone.
        tapMode(activity, CaptureMode.SLOW_MOTION);
        assertEquals(View.GONE, lock.getVisibility());
        press(activity.captureButton);
        assertTrue(cameraView(activity).isTakingVideo());
        // The one second of looper time from press shows as 00:00:01.
        assertEquals("00:00:01", ((TextView) activity.videoToolbar.findViewById(R.id.i6)).getText().toString());
    }

    @Test
    public void freshInstallIsNotPremiumAndMeetsThePaywallAtStartUnlikeAPremiumUser() {
        // The store is registered before the first start, so the paywall shows at startup.
        addStore();
        assertFalse(PremiumState.isPremium(RuntimeEnvironment.getApplication()));

        MainActivity first = start();
        Dialog paywall = ShadowDialog.getLatestDialog();
        assertTrue(paywall instanceof PremiumFullScreenDialog && paywall.isShowing());
        assertEquals(View.VISIBLE, first.mIvVip.getVisibility());

        PremiumState.setPremium(first, true);
        MainActivity second = start();
        // With premium set, the second start opens no dialog, so the latest is still the first
        // paywall.
        assertSame(paywall, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, second.mIvVip.getVisibility());
    }

    @Test
    public void paywallStaysOpenForThreeSecondsUnlessItsContentHasLoaded() throws Exception {
        MainActivity activity = start();
        addStore();
        // A one-element array lets the anonymous listener count closes.
        int[] closes = new int[1];
        PremiumFullScreenDialog.FullScreenListener listener = new PremiumFullScreenDialog.FullScreenListener() {
            @Override public void onClose() {
                closes[0]++;
            }

            @Override public void onPurchase(SkuDetails skuDetails) {
            }
        };

        PremiumFullScreenDialog loading = new PremiumFullScreenDialog(activity, listener);
        loading.show();
        // While the SKU query is pending, back and dismiss both leave the dialog open and report
        // no close.
        loading.onBackPressed();
        loading.dismiss();
        assertTrue(loading.isShowing());
        assertEquals(0, closes[0]);
        awaitQuery(loading);
        // Once loaded, back closes it and calls onClose once.
        loading.onBackPressed();
        assertFalse(loading.isShowing());
        assertEquals(1, closes[0]);

        PremiumFullScreenDialog slow = new PremiumFullScreenDialog(activity, listener);
        slow.show();
        // Sleeps in real time past three seconds without answering the query. The loader still
        // shows, yet dismiss now closes the dialog.
        Thread.sleep(3100);
        assertEquals(View.VISIBLE, slow.findViewById(R.id.f8).getVisibility());
        slow.dismiss();
        assertFalse(slow.isShowing());
    }

    @Test
    public void formatPriceWritesTheMicrosInTheSkuCurrency() throws Exception {
        SkuDetails sku = new SkuDetails("{\"productId\":\"s_icamera_plus_12_month\",\"type\":\"subs\","
                + "\"price\":\"ignored\",\"price_amount_micros\":4990000,\"price_currency_code\":\"EUR\"}");
        assertEquals("€4.99", BillingHelper.formatPrice(sku));
    }
}
