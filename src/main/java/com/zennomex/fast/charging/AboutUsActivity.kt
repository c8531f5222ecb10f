/*
 * About screen. It makes the toolbar the action bar, with an up arrow, and shows the version name
 * from AppUtils.verNameF(), for example "版本 1.2.0".
 */
package com.zennomex.fast.charging

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.gartator.basemodule.util.AppUtils
import com.ly.charging.R

class AboutUsActivity : AppCompatActivity(R.layout.activity_about_us) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        toolbar.title = "关于我们"
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        findViewById<TextView>(R.id.tv_version).text = "版本 ${AppUtils.verNameF()}"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen, but the return value still comes from super rather than
        // true.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
