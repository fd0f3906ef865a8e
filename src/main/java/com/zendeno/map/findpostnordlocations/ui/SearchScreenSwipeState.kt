/*
 * Lists the two swipe states, Expanded and Collapsed, that SwipeDisabledPredicate receives.
 */
package com.zendeno.map.findpostnordlocations.ui

public enum class SearchScreenSwipeState {
    Expanded,
    Collapsed,
}
