/*
 * Pairs two item lists, keeping the argument order in the pair.
 */
package com.zendeno.tracking.list.viewmodel

internal class ListPairBuilder {
    operator fun invoke(first: List<TrackingListItem>, second: List<TrackingListItem>): Pair<List<TrackingListItem>, List<TrackingListItem>> = first to second
}
