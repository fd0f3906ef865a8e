/*
 * Binds one search result to a selection callback, so each list row gets its own no-argument click
 * handler.
 */
package com.zendeno.map.findpostnordlocations.ui

import com.zendeno.map.findpostnordlocations.SearchResult

internal class SearchResultClickAction(
    private val onResultSelected: (SearchResult) -> Unit,
    private val result: SearchResult,
) : () -> Unit {
    override fun invoke() {
        onResultSelected(result)
    }
}
