package com.galsavio.teach.ad.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galsavio.teach.R;

import java.io.File;

import app.config.util.DeviceHelper;

/**
 * App task: shows the step to take and, with its one button, opens the app package_name when it is
 * installed, otherwise hands the APK at path to the system installer.
 */
public class CpaTaskActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpa_task);
        final String packageName = getIntent().getStringExtra("package_name");
        final String path = getIntent().getStringExtra("path");
        ((TextView) findViewById(R.id.tv_tips)).setText(DeviceHelper.getInstance().fromHtml(getIntent().getStringExtra("step")));
        final Intent launch = TextUtils.isEmpty(packageName) ? null : getPackageManager().getLaunchIntentForPackage(packageName);
        TextView submit = (TextView) findViewById(R.id.btn_submit);
        submit.setText(launch != null ? "打开应用" : "安装应用");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (launch != null) {
                    startActivity(launch);
                } else if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                } else {
                    Toast.makeText(CpaTaskActivity.this, "安装包不存在", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
