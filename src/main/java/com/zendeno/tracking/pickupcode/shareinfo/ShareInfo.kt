/*
 * Result payload sent back by the share info screen: every variant carries the item id, and
 * ShareLink adds the link to share.
 */
package com.zendeno.tracking.pickupcode.shareinfo

import android.os.Parcelable
import com.zendeno.data.ItemId
import kotlinx.parcelize.Parcelize

sealed class ShareInfo(open val itemId: ItemId) : Parcelable {

    @Parcelize
    data class IsLevelledUp(
        override val itemId: ItemId,
    ) : ShareInfo(itemId)

    @Parcelize
    data class ShareLink(
        override val itemId: ItemId,
        val shareLink: String,
    ) : ShareInfo(itemId)
}
