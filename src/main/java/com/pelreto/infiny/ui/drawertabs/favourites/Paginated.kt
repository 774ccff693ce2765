/*
 * Gives a view model a mutable counter for the page it loads next.
 */
package com.pelreto.infiny.ui.drawertabs.favourites

interface Paginated {
    var pageNumber: Int
}
