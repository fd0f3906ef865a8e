package com.zendeno.map.findpostnordlocations.ui

import com.zendeno.map.findpostnordlocations.SearchResult

/**
 * Content-type lookup for the previous-searches list, indexed the same way as results.
 */
public class PreviousSearchesContentType(
    private val results: List<SearchResult>,
) : (Int) -> Any? {
    // Reads the item at the index but gives every item the same (null) content type.
    override fun invoke(index: Int): Any? {
        // An index outside results throws here, just as the key lookup does.
        results[index]
        return null
    }
}
