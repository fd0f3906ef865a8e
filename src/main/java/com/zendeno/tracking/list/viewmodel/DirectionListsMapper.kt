/*
 * Builds a two-entry map keying the incoming and outgoing item lists by their tracking direction;
 * empty lists are kept as entries.
 */
package com.zendeno.tracking.list.viewmodel

import com.zendeno.TrackingDirection

internal class DirectionListsMapper {
    operator fun invoke(
        incomingList: List<TrackingListViewState.ListItem>,
        outgoingList: List<TrackingListViewState.ListItem>
    ) = mapOf(
        TrackingDirection.Incoming to incomingList,
        TrackingDirection.Outgoing to outgoingList
    )
}
