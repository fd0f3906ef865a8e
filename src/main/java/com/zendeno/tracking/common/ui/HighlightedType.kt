package com.zendeno.tracking.common.ui

/**
 * Colour style of a highlighted subtitle.
 */
internal enum class HighlightedType {
    Info,
    Warning,
    Positive,
}
