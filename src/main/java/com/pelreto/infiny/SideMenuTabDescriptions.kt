/*
 * Maps each MainActivity side-menu tab to its Spanish label. The when has no else branch, so any
 * new tab needs its own label here.
 */
package com.pelreto.infiny

fun MainActivity.SideMenuTab.getDescription(): String {
    return when (this) {
        MainActivity.SideMenuTab.MUSIC -> "Música"
        MainActivity.SideMenuTab.SHOWS -> "Programas"
        MainActivity.SideMenuTab.PODCAST -> "Podcast"
        MainActivity.SideMenuTab.NEWS -> "Notas"
        MainActivity.SideMenuTab.MOMENTS -> "Momentos"
        MainActivity.SideMenuTab.FAVOURITES -> "Favoritos"
    }
}
