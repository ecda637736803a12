package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.mp4.Mp4Directory;

import java.io.File;

/**
 * Stands in for the device's media provider (authority "media") for its Files table: every query
 * first rescans external storage into an in-memory table (_id, _data, date_modified in seconds,
 * duration in ms for .mp4 files), skipping folders that hold a .nomedia entry as the device's
 * scanner does, and deleting a row deletes its file. Hosts register it; the app only queries it.
 */
public class MediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, date_modified INTEGER, duration INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        db.delete("files", null, null);
        scan(Environment.getExternalStorageDirectory());
        // Every uri reads the one Files table. The real provider picks the table from the uri's
        // path.
        return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
    }

    private void scan(File folder) {
        File[] files = folder.listFiles();
        if (files == null || new File(folder, ".nomedia").exists()) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("date_modified", file.lastModified() / 1000);
            if (file.getName().endsWith(".mp4")) {
                row.put("duration", durationOf(file));
            }
            db.insert("files", null, row);
        }
    }

    private static long durationOf(File file) {
        try {
            Mp4Directory movie = ImageMetadataReader.readMetadata(file).getFirstDirectoryOfType(Mp4Directory.class);
            // metadata-extractor 2.11 keeps the movie's duration in whole seconds
            return movie.getLong(Mp4Directory.TAG_DURATION) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] id = {String.valueOf(ContentUris.parseId(uri))};
        try (Cursor row = db.query("files", new String[]{"_data"}, "_id = ?", id, null, null, null)) {
            if (!row.moveToFirst() || !new File(row.getString(0)).delete()) {
                return 0;
            }
        }
        return db.delete("files", "_id = ?", id);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the scanner adds rows");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the scanner updates rows");
    }
}
