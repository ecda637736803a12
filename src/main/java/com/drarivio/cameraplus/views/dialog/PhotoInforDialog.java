/*
 * Shows a photo's name, size, MIME type, modified date and resolution, read from the file's
 * metadata. loadPhotoInfo walks every tag in every metadata directory and compares each tag name
 * with the label constants; most matches fill a view at once, while width and height are kept
 * until the loop ends and then combined into the resolution text. A read or parse failure prints
 * the stack trace, and views not yet filled keep their layout text.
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

public class PhotoInforDialog extends AppCompatDialog {
    @BindView(R.id.i2)
    TextView tvPhotoInfor;
    @BindView(R.id.hu)
    TextView tvFormat;
    @BindView(R.id.hm)
    TextView tvDate;
    @BindView(R.id.i7)
    TextView tvResolution;
    @BindView(R.id.hz)
    TextView tvImageSize;
    
    /**
     * These final fields have constant string initializers, which makes them constant expressions
     * that the switch can use as case labels.
     */
    private final String fileNameLabel = "File Name";
    private final String fileSizeLabel = "File Size";
    private final String mimeTypeLabel = "Detected MIME Type";
    private final String imageHeightLabel = "Image Height";
    private final String imageWidthLabel = "Image Width";
    private final String modifiedDateLabel = "File Modified Date";
    /**
     * Filled during the tag walk and read once after it; either may still be null if no tag
     * matched.
     */
    private String imageWidth;
    private String imageHeight;

    public PhotoInforDialog(Activity context, String photoPath) {
        super(context);
        setContentView(R.layout.as);
        ButterKnife.bind(this);
        loadPhotoInfo(photoPath);
    }

    private void loadPhotoInfo(String photoPath) {
        File file = new File(photoPath);
        try {
            // When a tag name appears in more than one directory, the last match decides the value
            // shown.
            for (Directory directory : ImageMetadataReader.readMetadata(file).getDirectories()) {
                for (Tag tag : directory.getTags()) {
                    switch (tag.getTagName()){
                        case fileNameLabel :
                            tvPhotoInfor.setText(tag.getDescription());
                            break;
                        case fileSizeLabel :
                            tvImageSize.setText(MediaUtils.formatFileSize(tag.getDescription()));
                            break;
                        case mimeTypeLabel :
                            tvFormat.setText(tag.getDescription());
                            break;
                        case imageHeightLabel :
                            imageHeight = MediaUtils.getNumberPart(tag.getDescription());
                            break;
                        case imageWidthLabel :
                            imageWidth = MediaUtils.getNumberPart(tag.getDescription());
                            break;
                        case modifiedDateLabel :
                            tvDate.setText(MediaUtils.formatDate(tag.getDescription()));
                            break;
                        default:
                            break;
                    }
                }
            }
            // Runs only if the whole walk succeeds; an exception skips it, and the resolution view
            // keeps its layout text.
            tvResolution.setText(MediaUtils.formatResolution(imageWidth, imageHeight));
        } catch (ImageProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
