/*
 * Holds the colours for the archive screen's top area, title and icons.
 */
package com.zendeno.tracking.archive.ui

import androidx.compose.ui.graphics.Color

data class ArchiveColors(
    val topBackground: Color,
    val title: Color,
    val icon: Color,
    val iconDisabled: Color,
)
