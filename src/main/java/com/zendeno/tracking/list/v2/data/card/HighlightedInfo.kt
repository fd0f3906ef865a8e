/*
 * Holds a card highlight's severity type together with its display text.
 */
package com.zendeno.tracking.list.v2.data.card

internal data class HighlightedInfo(
    var type: HighlightedInfoType,
    var text: String,
)
