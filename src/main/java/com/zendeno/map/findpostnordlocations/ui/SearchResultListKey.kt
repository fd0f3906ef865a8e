/*
 * Gives keyFunction both the index and the result stored there; an index outside results throws
 * IndexOutOfBoundsException.
 */
package com.zendeno.map.findpostnordlocations.ui

import com.zendeno.map.findpostnordlocations.SearchResult

public class SearchResultListKey(
    private val keyFunction: (Int, SearchResult) -> Any,
    private val results: List<SearchResult>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFunction(index, results[index])
}
