/*
 * Groups an item's length, width and height, each as a Dimension.
 */
package com.zendeno.tracking.common.data

data class ItemDimensions(
    val length: Dimension,
    val width: Dimension,
    val height: Dimension
)
