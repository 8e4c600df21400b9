package task;

/**
 * Work split between a background thread and the main thread.
 */
public interface BackgroundTask {

    /**
     * Runs off the main thread; returns "" on success, otherwise the message to show.
     */
    String buildErrorMessage();

    /**
     * Runs on the main thread with the value buildErrorMessage returned.
     */
    void onResult(String reason);
}
