package com.pelreto.infiny

/**
 * The side menu's section titles under the names MainActivity reads; the labels themselves are
 * SideMenuTab.getDescription()'s.
 */
object InfinyString {
    /**
     * Each one is a getter, so the title is read from SideMenuTab on every access, not cached.
     */
    val eng_sidemenu_section_music get() = MainActivity.SideMenuTab.MUSIC.getDescription()
    val eng_sidemenu_section_shows get() = MainActivity.SideMenuTab.SHOWS.getDescription()
    val eng_sidemenu_section_podcast get() = MainActivity.SideMenuTab.PODCAST.getDescription()
    val eng_sidemenu_section_news get() = MainActivity.SideMenuTab.NEWS.getDescription()
    /**
     * The email title is the MOMENTS tab's label.
     */
    val eng_sidemenu_section_email get() = MainActivity.SideMenuTab.MOMENTS.getDescription()
    val eng_sidemenu_section_favourites get() = MainActivity.SideMenuTab.FAVOURITES.getDescription()
}
