/*
 * Immutable record tying an item to optional icon, website and UTM fields, plus a remote-config
 * color.
 */
package com.zendeno.tracking.details.fragment

import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.RemoteConfig

data class BrandingIcon(
    val itemId: ItemId,
    val icon: String?,
    val websiteUrl: String?,
    val websiteName: String?,
    val utm: String?,
    val id: String,
    val color: RemoteConfig.BrandingColor?
)
