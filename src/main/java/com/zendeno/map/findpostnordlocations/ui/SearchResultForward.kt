/*
 * Captures a result together with its handler, so a later click forwards that same result.
 */
package com.zendeno.map.findpostnordlocations.ui

import com.zendeno.map.findpostnordlocations.SearchResult

internal class SearchResultForward(
    private val onResult: (SearchResult) -> Unit,
    private val result: SearchResult,
) : () -> Unit {
    override fun invoke() {
        onResult(result)
    }
}
