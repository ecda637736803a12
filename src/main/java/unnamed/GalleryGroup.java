package unnamed;

import java.util.ArrayList;

/**
 * The gallery items of one day; the name is the day label shown as the group header.
 */
public class GalleryGroup {
    private final String name;
    private final ArrayList<GalleryItem> items;

    public GalleryGroup(String name, ArrayList<GalleryItem> items) {
        this.name = name;
        // The list is stored, not copied, so later changes by the caller show in the group.
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public ArrayList<GalleryItem> getItems() {
        return items;
    }
}
