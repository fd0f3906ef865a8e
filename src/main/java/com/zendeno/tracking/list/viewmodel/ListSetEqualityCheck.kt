/*
 * Compares two item lists as sets, so [a, a, b] equals [b, a].
 */
package com.zendeno.tracking.list.viewmodel

internal object ListSetEqualityCheck {
    fun areSetsEqual(old: List<TrackingListViewState.ListItem>, new: List<TrackingListViewState.ListItem>): Boolean {
        return old.toSet() == new.toSet()
    }
}
