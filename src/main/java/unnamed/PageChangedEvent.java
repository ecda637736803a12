package unnamed;

/**
 * The gallery pager settled on the page at this position.
 */
public class PageChangedEvent {
    /**
     * Fixed at creation, so every receiver reads the same position.
     */
    private final int position;

    public PageChangedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
