/*
 * Shows text passed in by the caller rather than from resources, in the same layout HelpActivity
 * uses. An absent extra yields null for that title or body.
 */
package com.jaltevio.cetccloud.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.jaltevio.cetccloud.R;

/**
 * 显示服务条款或隐私政策：标题 key_title，正文 key_content
 */
public class ServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        setTitle(getIntent().getStringExtra("key_title"));
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(getIntent().getStringExtra("key_content"));
    }
}
