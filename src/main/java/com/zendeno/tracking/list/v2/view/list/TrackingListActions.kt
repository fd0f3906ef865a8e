package com.zendeno.tracking.list.v2.view.list

import androidx.compose.ui.geometry.Rect
import com.zendeno.TrackingDirection
import com.zendeno.data.InAppMessageId
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.analytics.TrackingListShipmentAnalyticsData
import com.zendeno.tracking.list.data.TrackingListBanner
import app.tracking.prompt.PromptType as TrackingListPromptType

/**
 * Groups the tracking list callbacks into a single parameter object.
 */
data class TrackingListActions(
    val onTrackingSelected: (id: ItemId, analyticsData: TrackingListShipmentAnalyticsData) -> Unit,
    val onLongPress: ((id: ItemId, itemBounds: Rect) -> Unit)? = null,
    val onRefresh: () -> Unit,
    val login: () -> Unit,
    val onBannerCloseClickedCallback: (TrackingListBanner) -> Unit,
    val onBannerClickedCallback: (TrackingListBanner) -> Unit,
    val onInAppMessageDismissClickedCallback: (InAppMessageId) -> Unit,
    val onPromptPrimaryButton: (TrackingListPromptType) -> Unit,
    val onPromptSecondaryButton: (TrackingListPromptType) -> Unit,
    val setDirectionInViewModel: (TrackingDirection) -> Unit,
)
