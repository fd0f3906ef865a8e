/*
 * Read-only view of an overlay's size and its visibility.
 */
package com.zendeno.ui.compose

import androidx.compose.ui.geometry.Size

interface OverlayState {
    val size: Size
    val visible: Boolean
}
