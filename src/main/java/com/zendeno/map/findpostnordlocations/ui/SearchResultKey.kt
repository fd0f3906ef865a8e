/*
 * Maps a list index to a key by calling keyFunction with the index and results[index].
 */
package com.zendeno.map.findpostnordlocations.ui

import com.zendeno.map.findpostnordlocations.SearchResult

public class SearchResultKey(
    private val keyFunction: (Int, SearchResult) -> Any,
    private val results: List<SearchResult>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFunction(index, results[index])
}
