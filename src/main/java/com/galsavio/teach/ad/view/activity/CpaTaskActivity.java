/*
 * Shows the step of an app task in a StepDialog whose one button either opens or installs the app.
 * The launch intent for package_name is looked up once at creation, and both the button text and
 * the click action follow from it. The button opens the app when the intent exists, else installs
 * the APK at path, else shows a toast. Dismissing the dialog finishes the activity.
 */
package com.galsavio.teach.ad.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

import app.dialog.StepDialog;

/**
 * App task: shows the step to take in a StepDialog whose one action opens the app package_name
 * when it is installed, otherwise hands the APK at path to the system installer. The activity
 * finishes when the dialog goes.
 */
public class CpaTaskActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String packageName = getIntent().getStringExtra("package_name");
        final String path = getIntent().getStringExtra("path");
        // An empty package name skips the lookup. getLaunchIntentForPackage returns null when the
        // app is not installed or has no launcher entry, and both cases take the install branch.
        final Intent launch = TextUtils.isEmpty(packageName) ? null : getPackageManager().getLaunchIntentForPackage(packageName);
        // The button text is 打开应用 when a launch intent exists and 安装应用 otherwise, matching the
        // branch onSubmit takes.
        StepDialog dialog = StepDialog.create(this)
                .setMessage(getIntent().getStringExtra("step"))
                .setSubmitText(launch != null ? "打开应用" : "安装应用")
                .setCallback(new StepDialog.StepDialogCallback() {
                    @Override
                    public void onSubmit() {
                        if (launch != null) {
                            startActivity(launch);
                        } else if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            // A file Uri with the package archive MIME type asks the system to
                            // open its installer for that file.
                            install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(install);
                        } else {
                            // Reached when the app is not installed and there is no APK file to
                            // install.
                            Toast.makeText(CpaTaskActivity.this, "安装包不存在", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        // Finishing on dismiss ties the activity's life to the dialog, whatever closes it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
        dialog.show();
    }
}
