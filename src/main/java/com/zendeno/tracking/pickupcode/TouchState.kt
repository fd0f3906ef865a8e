package com.zendeno.tracking.pickupcode

/**
 * Tracks the gesture the current finger contact has turned into on the pager.
 */
enum class TouchState {
    NONE,              // The finger isn't touching the screen at all.
    HORIZONTAL_SCROLL, // The finger has been used in the horizontal direction on the viewpager.
    MOVE_CARD,         // The finger has been used in a vertical direction.
}
