/*
 * Shows a settings screen whose toolbar serves as the action bar with an up arrow, and wires five
 * text rows to actions on tap. Two rows open other activities, and two hand a page address to
 * WebViewActivity.Companion.forward. One copies the trimmed text of tv_link to the clipboard
 * through ClipBoardUtils. Tapping the up arrow closes the screen.
 */
package com.zennomex.fast.charging;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ly.charging.R;
import com.gartator.basemodule.util.ClipBoardUtils;

public class SettingActivity extends AppCompatActivity {
    Activity activity;
    TextView tv_aboutus;
    TextView tv_yinsi;
    TextView tv_xieyi;
    Toolbar toolbar;
    TextView tv_copy_link;
    TextView tv_link;
    TextView tv_fankui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // activity keeps a reference to this screen so the anonymous click listeners below can
        // pass it on as their context.
        activity = this;
        toolbar = findViewById(R.id.tool_bar);

        toolbar.setTitle("设置");
        setSupportActionBar(toolbar);
        // Runs after setSupportActionBar so the up arrow is enabled on this toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        tv_aboutus = findViewById(R.id.tv_aboutus);
        tv_yinsi = findViewById(R.id.tv_yinsi);
        tv_xieyi = findViewById(R.id.tv_xieyi);
        tv_copy_link = findViewById(R.id.tv_copy_link);
        tv_fankui = findViewById(R.id.tv_fankui);
        tv_link = findViewById(R.id.tv_link);

        tv_aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(activity, AboutUsActivity.class));

            }
        });
        tv_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                WebViewActivity.Companion.forward(activity, "https://www.privacy-host.example/chongdian.html");

            }
        });
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the tv_yinsi row, this row passes a bare file name rather than a full
                // address.
                WebViewActivity.Companion.forward(activity, "fuwu.html");

            }
        });
        tv_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is read from tv_link when the row is tapped, so whatever the view shows
                // at that moment is copied, minus leading and trailing whitespace.
                ClipBoardUtils.INSTANCE.clipboardCopyText(tv_link.getText().toString().trim());

            }
        });
        tv_fankui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(activity, MineFankuiActivity.class));

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow arrives as android.R.id.home, so finish closes the screen. The item is
        // still passed to the superclass, and its result is returned.
        if (id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }
}
