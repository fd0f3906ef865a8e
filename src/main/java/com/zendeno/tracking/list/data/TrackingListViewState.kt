package com.zendeno.tracking.list.data

import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ItemId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggles
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfig
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.tracking.common.repository.EditMode
import app.tracking.prompt.TrackingListPromptData
import com.zendeno.tracking.list.repository.TrackingItemData

/**
 * Defaults describe the first frame: isLoading starts true and every list is empty until data
 * arrives. Each inner list of shipments is one group of items. jalleVanConfig and featureToggles
 * stay null until loaded, so readers must handle their absence.
 */
data class TrackingListViewState(
    val isLoading: Boolean = true,
    val banners: List<TrackingListBanner> = emptyList(),
    val inAppMessagingBanners: List<InAppMessagingData> = emptyList(),
    val prompts: List<TrackingListPromptData> = emptyList(),
    val shipments: List<List<TrackingItemData>> = emptyList(),
    val liveTrackingsMap: Map<ItemId, LiveTrackingData> = emptyMap(),
    val appTheme: ZendeNoAppTheme = ZendeNoAppTheme.DEFAULT,
    val edit: EditMode = EditMode(),
    val deliveryImageEnabled: Boolean = false,
    val jalleVanConfig: JalleVanConfig? = null,
    val dkSysaLorEnabled: Boolean = false,
    val zendeNoCountry: ZendeNoCountry = ZendeNoCountry.Sweden,
    val isUserLoggedIn: Boolean = false,
    val featureToggles: FeatureToggles? = null
)
