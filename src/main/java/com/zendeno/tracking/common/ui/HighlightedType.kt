/*
 * Styling categories for highlighted subtitles; Info is the default there.
 */
package com.zendeno.tracking.common.ui

enum class HighlightedType {
    Info,
    Warning,
    Positive,
}
