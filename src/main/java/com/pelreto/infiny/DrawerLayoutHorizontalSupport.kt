/*
 * A DrawerLayout that stops intercepting touches landing inside a registered RecyclerView while
 * the registered navigation drawer is open, so the list rather than the drawer handles them. Both
 * views are registered through set; until then, or with a null navigation view, it behaves like a
 * plain DrawerLayout.
 */
package com.pelreto.infiny

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView

/**
 * Allows RecyclerView to Receive Horizontal Scroll Events
 * Without navView use default
 */

class DrawerLayoutHorizontalSupport(context: Context, attrs: AttributeSet?) :
    DrawerLayout(context, attrs) {

    private var mRecyclerView: RecyclerView? = null
    private var mNavigationView: NavigationView? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (mNavigationView?.let { !isInside(ev) || !isDrawerOpen(it) } != false) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    private fun isInside(ev: MotionEvent): Boolean {
        val recyclerView = mRecyclerView ?: return false
        val location = IntArray(2)
        recyclerView.getLocationOnScreen(location)
        val initialOffset = location[1]
        // The vertical range uses the list's on-screen top from getLocationOnScreen, the
        // horizontal range its left and right within its parent.
        return ev.x >= recyclerView.left && ev.x <= recyclerView.right && ev.y >= initialOffset && ev.y <= initialOffset + recyclerView.height
    }

    fun set(navigationView: NavigationView?, recyclerView: RecyclerView?) {
        mRecyclerView = recyclerView
        mNavigationView = navigationView
    }

}
