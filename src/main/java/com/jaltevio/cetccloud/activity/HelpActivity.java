/*
 * Shows fixed help text from string resources, reusing the same layout as ServiceActivity.
 */
package com.jaltevio.cetccloud.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.jaltevio.cetccloud.R;

/**
 * 帮助：如何手动开启桌面快捷方式权限
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the title and the tv_content text differ from ServiceActivity, and both come from
        // resources rather than intent extras.
        setContentView(R.layout.activity_service);
        setTitle(R.string.help_title);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(R.string.help_content);
    }
}
