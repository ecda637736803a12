package unnamed;

import android.content.Context;

/** Reads the promoted package in the background and hands it to its callback. */
class CallbackTask implements Runnable {
    private final Context context;
    private final TaskCallback callback;

    CallbackTask(Context context, TaskCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The callback runs on whatever thread runs this task.
     */
    @Override public void run() {
        callback.onTaskDone(PrefsHelper.read(context));
    }
}
