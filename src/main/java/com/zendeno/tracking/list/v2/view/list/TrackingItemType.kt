/*
 * A closed set of three tracking tab kinds. Each holds two string resource IDs that EmptyListView
 * resolves with getString: the title as its heading, and the subtitle as its description for
 * logged-in users.
 */
package com.zendeno.tracking.list.v2.view.list

import com.zendeno.common.translations.R

sealed class TrackingItemType(
    val title: Int,
    val subtitle: Int,
) {
    object Sending : TrackingItemType(
        R.string.tracking_parcelsSend_label,
        R.string.tracking_tab_empty_sent_subtitle,
    )

    object Incoming : TrackingItemType(
        R.string.tracking_parcelsReceive_label,
        R.string.tracking_tab_empty_received_subtitle,
    )

    /**
     * This is the only type whose title and subtitle both come from the tab_empty resources.
     */
    object Returns : TrackingItemType(
        R.string.tracking_tab_empty_returns_title,
        R.string.tracking_tab_empty_returns_subtitle,
    )
}
