package unnamed;

/**
 * The gallery bars were shown or hidden; the offset is the y above which page controls sit.
 */
public class SystemUiChangedEvent {
    /**
     * Fixed at creation, so every receiver reads the same offset.
     */
    private final float offset;

    public SystemUiChangedEvent(float offset) {
        this.offset = offset;
    }

    public float getOffset() {
        return offset;
    }
}
