/*
 * Severity levels a card's highlighted info can take: Notice, Info, Warning.
 */
package com.zendeno.tracking.list.v2.data.card

internal enum class HighlightedInfoType {
    Notice, Info, Warning
}
