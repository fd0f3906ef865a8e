/*
 * Reports whether an item list has at least one element.
 */
package com.zendeno.tracking.list.viewmodel

internal class NonEmptyListCheck {
    operator fun invoke(items: List<TrackingListItem>): Boolean = items.isNotEmpty()
}
