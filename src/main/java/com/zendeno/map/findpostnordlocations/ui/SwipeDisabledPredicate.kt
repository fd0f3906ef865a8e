/*
 * Answers false for every swipe state; a value that is not a SearchScreenSwipeState fails the cast
 * and throws.
 */
package com.zendeno.map.findpostnordlocations.ui

internal object SwipeDisabledPredicate : (Any) -> Boolean {
    public fun shouldDismiss(it: SearchScreenSwipeState): Boolean = false

    override fun invoke(state: Any): Boolean = shouldDismiss(state as SearchScreenSwipeState)
}
