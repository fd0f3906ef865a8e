package com.zendeno.tracking.common.ui

/**
 * Computes the top and bottom insets for banners that are vertically stacked.
 * Default padding between the banners is Small_8, while the start and end have padding of Default_16.
 */
internal fun createLayoutInsets(index: Int, listSize: Int): Pair<Int, Int> {
    val topMargin = 16
    val bottomMargin = 16
    val sharedSize = 8

    // Branch order matters: the single-element case must come first, or index 0 would get only the
    // shared bottom gap. For example, with three banners the insets are 16/8, 0/8 and 0/16.
    return when {
        listSize == 1 -> topMargin to bottomMargin // There is only 1 element in the list
        index == 0 -> topMargin to sharedSize // First member
        index == listSize - 1 -> 0 to bottomMargin // Last member
        else -> 0 to sharedSize // Members in the middle of the list
    }
}
