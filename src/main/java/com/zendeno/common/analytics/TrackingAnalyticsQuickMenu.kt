/*
 * Pairs each quick menu action with a snake_case string, for example UnMarkAsDelivered gives
 * "un_mark_as_delivered".
 */
package com.zendeno.common.analytics

enum class TrackingAnalyticsQuickMenu(val value: String) {
    Move("move"),
    MarkAsDelivered("mark_as_delivered"),
    UnMarkAsDelivered("un_mark_as_delivered"),
    Archive("archive"),
    UnArchive("un_archive"),
    Remove("remove"),
    NoAction("no_action")
}
