package unnamed;

/** Receives the promoted package a CallbackTask read. */
interface TaskCallback {
    /**
     * A single method, so callers can pass a lambda.
     */
    void onTaskDone(String appPackage);
}
