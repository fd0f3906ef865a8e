/*
 * Holds one result and hands it to onResult each time this no-argument callback runs.
 */
package com.zendeno.map.findpostnordlocations.ui

import com.zendeno.map.findpostnordlocations.SearchResult

internal class SearchResultDispatch(
    private val onResult: (SearchResult) -> Unit,
    private val result: SearchResult,
) : () -> Unit {
    override fun invoke() {
        onResult(result)
    }
}
