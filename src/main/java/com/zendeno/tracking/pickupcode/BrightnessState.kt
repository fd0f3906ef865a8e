/*
 * Two brightness levels, normal and full, with no behavior attached.
 */
package com.zendeno.tracking.pickupcode

enum class BrightnessState {
    NORMAL_BRIGHTNESS,
    FULL_BRIGHTNESS,
}
