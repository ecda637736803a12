/*
 * Binds the version text and button with ButterKnife after the layout is set, then fills the text
 * with this package's version name from PackageManager. checkUpdate passes this app's package name
 * to AppLaunchUtil.
 */
package com.drarivio.cameraplus.views.dialog;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drarivio.cameraplus.R;

import unnamed.AppLaunchUtil;

/**
 * Shows the app's version name; check update opens the app's store page.
 */
public class AboutDialog extends AppCompatDialog {
    private Activity activity;
    @BindView(R.id.ig)
    TextView tvVersionInformation;
    @BindView(R.id.aj)
    Button btCheckUpdate;

    public AboutDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_about);
        // Binding must follow setContentView, because the bound views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);
        this.activity = activity;
        // If the lookup throws, the text keeps its layout value.
        try {
            String versionName = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
            tvVersionInformation.setText(activity.getString(R.string.about_version, versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick
    public void checkUpdate() {
        // The app's own package name identifies the page that AppLaunchUtil opens.
        AppLaunchUtil.launch(activity, activity.getPackageName());
    }
}
