package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The filters of the photo preview: keys as kept in prefs (index 0 is no filter), the names
 * shown for them, and the suffix a picture taken with one carries in its file name.
 */
public class FilterData {
    /**
     * Both lists share one order, so an index picks a key and its name together.
     */
    public static final List<String> filters = Arrays.asList("none", "mono", "sepia", "vivid", "cool", "warm");
    public static final List<String> names = Arrays.asList("Normal", "Mono", "Sepia", "Vivid", "Cool", "Warm");

    public static String filterSuffix(int index) {
        // filterSuffix(2) is "_sepia"; index 0 gives an empty suffix.
        return index > 0 ? "_" + filters.get(index) : "";
    }
}
