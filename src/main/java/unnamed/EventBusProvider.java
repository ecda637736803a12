package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The one event bus the gallery pager and its pages talk through.
 */
public class EventBusProvider {
    /**
     * Always the library's default bus, so every caller shares one instance.
     */
    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
