package org.wysaid.myUtils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The file places of the GPU image library: the external storage root and a folder of the app's own. */
public class FileUtil {
    public static File externalStorageDirectory = Environment.getExternalStorageDirectory();

    private static final String PACKAGE_FOLDER = "libCGE";

    /**
     * The library's folder inside the app's files directory. With create set it is made when
     * missing, and null is returned if that fails.
     */
    public static String getPathInPackage(Context context, boolean create) {
        File folder = new File(context.getFilesDir(), PACKAGE_FOLDER);
        if (create && !folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        return folder.getAbsolutePath();
    }
}
