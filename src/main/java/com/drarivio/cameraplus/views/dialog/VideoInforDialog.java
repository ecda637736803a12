/*
 * Shows video details read with the metadata-extractor library. The constructor binds the text
 * views, then loadMediaInfo walks every metadata directory of the file at the given path. Tags are
 * matched by name: most go straight into a text view, some pass through MediaUtils formatting
 * first. Height and width are collected during the scan and combined into the quality text
 * afterwards.
 */
package com.drarivio.cameraplus.views.dialog;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drew.imaging.ImageProcessingException;
import com.drarivio.cameraplus.R;

import java.io.File;
import java.io.IOException;

import unnamed.MediaUtils;
import com.drew.metadata.Directory;
import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Tag;

/**
 * Video Information dialog
 */
public class VideoInforDialog extends AppCompatDialog {
    @BindView(R.id.ih)
    TextView tvVideoTitle;
    @BindView(R.id.hu)
    TextView tvFormat;
    @BindView(R.id.ij)
    TextView tvVideoSize;
    @BindView(R.id.ho)
    TextView tvDuration;
    @BindView(R.id.ii)
    TextView tvVideoQuality;
    @BindView(R.id.i8)
    TextView tvSampleRate;
    @BindView(R.id.hv)
    TextView tvFrameRate;
    /**
     * Set only while tags are scanned; stays null if no Height or Width tag is found.
     */
    private String height;
    private String width;


    /**
     * Tag names compared with Tag.getTagName; as final fields set from literals they are
     * constants, which lets Java use them as switch case labels.
     */
    private final String fileNameKey = "File Name";
    private final String mimeTypeKey = "Detected MIME Type";
    private final String durationKey = "Duration";
    private final String fileSizeKey = "File Size";
    private final String frameRateKey = "Frame Rate";
    private final String sampleRateKey = "Sample Rate";
    private final String heightKey = "Height";
    private final String widthKey = "Width";

    public VideoInforDialog(Activity activity, String path) {
        super(activity);
        setContentView(R.layout.aw);
        ButterKnife.bind(this);
        loadMediaInfo(path);
    }

    private void loadMediaInfo(String path) {
        File file = new File(path);
        try {
            // If several directories hold a tag with the same name, the later directory's value
            // overwrites the earlier text.
            for (Directory directory : ImageMetadataReader.readMetadata(file).getDirectories()) {
                for (Tag tag : directory.getTags()) {
                    switch (tag.getTagName()) {
                        case fileNameKey:
                            tvVideoTitle.setText(tag.getDescription());
                            break;
                        case mimeTypeKey:
                            tvFormat.setText(tag.getDescription());
                            break;
                        case durationKey:
                            tvDuration.setText(tag.getDescription());
                            break;
                        case fileSizeKey:
                            tvVideoSize.setText(MediaUtils.formatFileSize(tag.getDescription()));
                            break;
                        case frameRateKey:
                            // Frame rate keeps the library's description text as is and only
                            // appends an FPS suffix.
                            tvFrameRate.setText(tag.getDescription() + " FPS");
                            break;
                        case sampleRateKey:
                            tvSampleRate.setText(MediaUtils.formatFrequency(tag.getDescription()));
                            break;
                        case heightKey:
                            height = MediaUtils.getNumberPart(tag.getDescription());
                            break;
                        case widthKey:
                            width = MediaUtils.getNumberPart(tag.getDescription());
                            break;
                    }
                }
            }
            // Runs after the loops so both dimensions are known; a read error jumps to a catch
            // before any text is set.
            tvVideoQuality.setText(MediaUtils.formatResolution(height, width));
        } catch (ImageProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
