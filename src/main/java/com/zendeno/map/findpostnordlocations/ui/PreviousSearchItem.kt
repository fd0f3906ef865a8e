/*
 * Draws one row of a lazy list of previous searches: a location cell for the result at the given
 * index, then a divider unless this is the last row. Compose passes known change bits in changed.
 * The code asks the composer about any unknown bits and skips the whole body when nothing it reads
 * has changed. A tap on the cell reaches onResultSelected through SearchResultClickAction,
 * carrying that row's result.
 */
package com.zendeno.map.findpostnordlocations.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.dp

import com.zendeno.map.findpostnordlocations.SearchResult
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocationTableCell

public class PreviousSearchItem(
    private val results: List<SearchResult>,
    private val resultList: List<SearchResult>,
    private val onResultSelected: (SearchResult) -> Unit,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // Zero in bits 0x0e means the scope's status is unknown, so the composer decides: 4 if the
        // scope changed, 2 if not. Bits 0x70 work the same way for the index, using 32 or 16.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Skips the item when neither the scope nor the index changed.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The start and end trace calls run only while tracing is active, and they must
                // stay paired around the drawing code.
                traceEventStart(
                    -1091073711,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)",
                )
            }
            val result = results[index]
            LocationTableCell(
                mName = result.locationName,
                mAction = SearchResultClickAction(onResultSelected, result),
            )
            // The last index comes from resultList while the row itself comes from results; with 3
            // entries, dividers follow indices 0 and 1 only.
            if (resultList.lastIndex != index) {
                Divider(16.dp, 16.dp)
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
