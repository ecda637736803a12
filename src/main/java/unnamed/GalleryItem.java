/*
 * Immutable value of three strings that can be passed between components as a Parcelable, for
 * example in intent extras or saved state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo or video of the app folder: its day (dd/MM/yyyy), path and video duration label.
 */
public class GalleryItem implements Parcelable {
    private final String date;
    private final String path;
    private final String duration;

    public GalleryItem(String date, String path, String duration) {
        this.date = date;
        this.path = path;
        this.duration = duration;
    }

    public String getDate() {
        return date;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        // No file descriptors inside, so no special content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order date, path, duration; createFromParcel must read them back in
        // exactly this order or the fields swap.
        dest.writeString(date);
        dest.writeString(path);
        dest.writeString(duration);
    }

    public static final Creator<GalleryItem> CREATOR = new Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel in) {
            return new GalleryItem(in.readString(), in.readString(), in.readString());
        }

        @Override
        public GalleryItem[] newArray(int size) {
            // Used by the platform to build typed arrays when unparcelling lists.
            return new GalleryItem[size];
        }
    };
}
