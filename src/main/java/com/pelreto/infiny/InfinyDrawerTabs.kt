/*
 * Lets an implementing activity build MainActivity's drawer pager adapter and tab adapter from the
 * flavour's side-menu tabs.
 */
package com.pelreto.infiny

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2

interface InfinyDrawerTabs {
    fun <T> T.setupDrawerTabsAdapter() where T : Activity, T : InfinyDrawerTabs =
        MainActivity.DrawerTabsAdapter(
            MainActivity.SideMenuTab.flavorValues(),
            this as FragmentActivity
        )

    fun <T> T.setupTabsAdapter(drawerViewPager: ViewPager2) where T : Activity, T : InfinyDrawerTabs =
         MainActivity.TabAdapter(
            MainActivity.SideMenuTab.flavorValues()
        ) {
             // The tab callback moves the drawer pager to the index it receives.
             drawerViewPager.currentItem = it
         }

}
