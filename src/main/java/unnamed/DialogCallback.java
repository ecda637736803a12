/*
 * Three no-argument notifications a dialog's owner receives: loaded, failed, unlocked.
 */
package unnamed;

public interface DialogCallback {
    void onLoaded();

    void onFailed();

    void onUnlocked();
}
