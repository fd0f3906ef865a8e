/*
 * Two states, visible or gone, for the bottom tab bar.
 */
package com.zendeno.common.views

enum class BottomTabVisibility {
    Visible,
    Gone,
}
