/*
 * Activity declaring a TAG constant and an applyColorToBar hook taking a color int.
 */
package com.pelreto.infiny

import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity

class HomeActivity : AppCompatActivity() {
    fun applyColorToBar(@ColorInt color: Int) {

    }

    companion object {
        const val TAG = "HomeActivity"
    }
}
