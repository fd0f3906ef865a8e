/*
 * Shared default list state: not editing, with no shipments checked.
 */
package com.zendeno.tracking.common.repository

internal val emptyState = TrackingListState(editing = false, checkedShipments = emptyMap())
