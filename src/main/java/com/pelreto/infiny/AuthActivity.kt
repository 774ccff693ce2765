/*
 * Shows the auth layout with its toolbar as the action bar, enables the home and up arrow, then
 * calls applyRemoteBarColor.
 */
package com.pelreto.infiny

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.pelreto.infiny.extensions.applyRemoteBarColor

class AuthActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.auth_activity)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        applyRemoteBarColor()
    }

    /**
     * Every menu item, the up arrow included, is handled as back, so any item added to a menu here
     * would also close the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

}
