package unnamed;

/**
 * The video on the page at this position must stop.
 */
public class StopVideoEvent {
    /**
     * Fixed at creation, so every receiver reads the same position.
     */
    private final int position;

    public StopVideoEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
