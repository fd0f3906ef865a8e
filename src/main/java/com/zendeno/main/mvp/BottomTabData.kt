/*
 * Value holder for bottom bar visibility, both badge flags and the global empty state.
 */
package com.zendeno.main.mvp

data class BottomTabData(
    val isVisible: Boolean,
    val shouldShowProfileTabBadge: Boolean,
    val shouldShowSupportTabBadge: Boolean,
    val globalEmptyState: Boolean,
)
