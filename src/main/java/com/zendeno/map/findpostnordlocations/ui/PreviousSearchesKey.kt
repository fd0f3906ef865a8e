/*
 * Builds a lazy-list key by passing the index and the result at that index to keyFunction; an
 * index outside results throws.
 */
package com.zendeno.map.findpostnordlocations.ui

import com.zendeno.map.findpostnordlocations.SearchResult

public class PreviousSearchesKey(
    private val keyFunction: (Int, SearchResult) -> Any,
    private val results: List<SearchResult>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFunction(index, results[index])
}
