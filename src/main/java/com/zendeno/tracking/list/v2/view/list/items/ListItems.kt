/*
 * Draws the tracking list's rows: action prompts, in-app messaging banners, legacy banners and
 * shipment rows, each leaving by a slide to the right from slideOutRight (legacy banners have no
 * animation). Prompts and in-app banners keep a remembered visibility flag. A dismiss sets it to
 * false, waits in a coroutine on the caller's scope, then calls the caller's callback, so the exit
 * animation plays before the list changes. Shipment rows get their visibility from the caller's
 * itemsUnderRemoval list instead. Banner and prompt rows end with SpacerIfLastBannerOrPrompt,
 * which reads allItems at index + 1 to decide on a 16 dp gap.
 */
package com.zendeno.tracking.list.v2.view.list.items

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.dp
import com.zendeno.common.apptheme.ZendeNoAppTheme
import ui.Theme
import com.zendeno.data.InAppMessageId
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.ui.InAppMessage
import com.zendeno.inappmessaging.ui.getMediumImageRes
import com.zendeno.inappmessaging.ui.isCriticalWarning
import com.zendeno.tracking.common.analytics.TrackingListShipmentAnalyticsData
import com.zendeno.tracking.common.ui.TrackingBannerType
import com.zendeno.tracking.list.data.TrackingListBanner
import com.zendeno.tracking.list.data.TrackingListItem
import com.zendeno.tracking.list.prompt.TrackingListPrompt
import app.tracking.prompt.PromptType as TrackingListPromptType
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.localColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ActionPrompt(
    item: TrackingListItem.ActionPrompt,
    onPromptPrimaryButton: (TrackingListPromptType) -> Unit,
    scope: CoroutineScope,
    onPromptSecondaryButton: (TrackingListPromptType) -> Unit,
    allItems: List<TrackingListItem>,
    index: Int,
) {
    // The flag starts true and survives recomposition at this position, so hiding the prompt lasts
    // until the composable leaves composition.
    val promptVisible = remember { mutableStateOf(true) }

    AnimatedVisibility(
        visible = promptVisible.value,
        exit = slideOutRight(),
    ) {
        TrackingListPrompt(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
            data = item.data,
            onPrimaryButton = {
                onPromptPrimaryButton.invoke(item.data.type)
            },
            onSecondaryButton = {
                scope.launch {
                    // Only the AddPhone and AddPhoneSingleCTA types hide and wait first; any other
                    // type calls the secondary callback at once, with the prompt still shown.
                    if (listOf(
                            TrackingListPromptType.AddPhone,
                            TrackingListPromptType.AddPhoneSingleCTA,
                        ).contains(item.data.type)
                    ) {
                        promptVisible.value = false
                        // One second outlasts the 300 ms exit slide, so the callback fires after
                        // the prompt has finished leaving.
                        withContext(Dispatchers.IO) { delay(1_000) }
                    }
                    onPromptSecondaryButton.invoke(item.data.type)
                }
            },
        )

        // The spacer sits inside AnimatedVisibility, so it collapses together with the hidden
        // prompt.
        SpacerIfLastBannerOrPrompt(allItems, index)
    }
}

@Composable
fun InAppMessagingBanner(
    item: TrackingListItem.InAppMessagingBanner,
    scope: CoroutineScope,
    onInAppMessageDismissClickedCallback: (InAppMessageId) -> Unit,
    allItems: List<TrackingListItem>,
    index: Int,
) {
    val bannerVisible = remember { mutableStateOf(true) }

    AnimatedVisibility(
        visible = bannerVisible.value,
        enter = slideInVertically(
            initialOffsetY = { it / 2 },
            animationSpec = tween(durationMillis = 500, easing = FastOutLinearInEasing)
        ),
        exit = slideOutRight(),
    ) {

        // Only Medium display types get an image. valueOf maps the theme by constant name and
        // throws IllegalArgumentException if ZendeNoAppTheme has no constant of that name.
        val mediumImage = if (item.data.displayType == InAppMessagingData.DisplayType.Medium) {
            val type = item.data.messageType
            getMediumImageRes(type, ZendeNoAppTheme.valueOf(item.data.appTheme.name))
        } else {
            null
        }

        // The minimum height of 104 dp applies only when a medium image was found; otherwise the
        // message sizes to its content.
        InAppMessage(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = if (mediumImage != null) 104.dp else 0.dp)
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp)
                .background(
                    color = if (item.data.messageType.isCriticalWarning()) {
                        // Critical warnings get the alert surface; every other message type gets
                        // the secondary elevated surface.
                        localColors.current.surfaceBannerAlert
                    } else {
                        localColors.current.surfaceSecondaryOnElevated
                    },
                    shape = RoundedCornerShape(8.dp),
                ),
            data = item.data,
            onDismissClicked = {
                scope.launch {
                    // Hide first so the exit animation runs before the message is dismissed
                    bannerVisible.value = false
                    // 800 ms covers the 300 ms slide-out before the caller is told to dismiss.
                    withContext(Dispatchers.IO) { delay(800) }
                    onInAppMessageDismissClickedCallback.invoke(item.data.id)
                    withContext(Dispatchers.IO) { delay(500) }
                    // If this composable stays in composition after the dismissal, resetting the
                    // flag makes it visible again with the half-height vertical slide-in.
                    bannerVisible.value = true
                }
            },
        )
    }

    // Unlike in ActionPrompt, this spacer is outside AnimatedVisibility, so the gap stays while
    // the banner is hidden.
    SpacerIfLastBannerOrPrompt(allItems, index)
}

@Composable
fun OldBanner(
    item: TrackingListItem.Banner,
    onBannerClickedCallback: (cause: TrackingListBanner) -> Unit,
    onBannerCloseClickedCallback: (cause: TrackingListBanner) -> Unit,
    allItems: List<TrackingListItem>,
    index: Int,
) {
    // Legacy banners are adapted into InAppMessagingData with a fixed id, Medium display and the
    // default theme. The card has no visibility state, so it disappears only when the caller
    // removes it from the list.
    InAppMessage(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp)
            .background(
                color = if (item.bannerType == TrackingBannerType.WarningSharp) {
                    localColors.current.surfaceBannerAlert
                } else {
                    localColors.current.surfaceSecondaryOnElevated
                },
                shape = RoundedCornerShape(8.dp),
            )
            .clickable {
                // Both the click and the dismiss callbacks pass bannerActionType rather than the
                // item itself.
                onBannerClickedCallback(item.bannerActionType)
            },
        data = InAppMessagingData(
            id = InAppMessageId("profile_banner"),
            title = item.title,
            description = item.description,
            messageType = when (item.bannerType) {
                TrackingBannerType.Notice -> InAppMessagingData.MessageType.Info
                TrackingBannerType.Warning -> InAppMessagingData.MessageType.Warning
                TrackingBannerType.WarningSharp -> InAppMessagingData.MessageType.CriticalWarning
                TrackingBannerType.Announcement -> InAppMessagingData.MessageType.Announcement
            },
            displayType = InAppMessagingData.DisplayType.Medium,
            isDismissable = item.isDismissable,
            linkTitle = null,
            url = null,
            appTheme = Theme.DEFAULT,
        ),
        onDismissClicked = {
            onBannerCloseClickedCallback(item.bannerActionType)
        },
    )

    SpacerIfLastBannerOrPrompt(allItems, index)
}

@Composable
fun TrackingItem(
    item: TrackingListItem.TrackingInfo,
    itemsUnderRemoval: List<ShipmentId>,
    onTrackingSelected: (ItemId, TrackingListShipmentAnalyticsData) -> Unit,
    onRectChanged: ((ItemId, Rect) -> Unit)?,
) {
    // Adding a row's shipmentId to itemsUnderRemoval starts its slide-out. Because there is no
    // enter transition, rows appear without animation.
    AnimatedVisibility(
        visible = !itemsUnderRemoval.contains(item.shipmentId),
        enter = EnterTransition.None,
        exit = slideOutRight(),
    ) {
        // Bounds are reported only when the caller supplies onRectChanged; a null callback skips
        // them.
        TrackingItemCard(
            item,
            onClick = {
                onTrackingSelected(item.itemId, item.analyticsData)
            },
            onBoundsChanged = {
                onRectChanged?.invoke(item.itemId, it)
            },
        )
    }
}

// Adds spacing below the item unless it is the last one or the next item is a banner or prompt
@Composable
private fun SpacerIfLastBannerOrPrompt(
    allItems: List<TrackingListItem>,
    index: Int,
) {
    // For items [Prompt, Banner, Tracking], index 0 gets no spacer because a banner follows. Index
    // 1 gets one because a tracking row follows. Index 2 is last, so getOrNull returns null and
    // lastIndex stops the spacer.
    val isNextInAppMessagingBanner =
        allItems.getOrNull(index + 1) is TrackingListItem.InAppMessagingBanner
    val isNextBanner =
        allItems.getOrNull(index + 1) is TrackingListItem.Banner
    val isNextPrompt =
        allItems.getOrNull(index + 1) is TrackingListItem.ActionPrompt
    if (!isNextInAppMessagingBanner && !isNextBanner && !isNextPrompt && allItems.lastIndex != index) {
        Spacer(16.dp)
    }
}

/**
 * targetOffsetX returns the full width, so the item slides entirely off the right edge within 300
 * ms.
 */
@Composable
private fun slideOutRight(): ExitTransition =
    slideOutHorizontally(
        animationSpec = tween(durationMillis = 300, easing = FastOutLinearInEasing),
        targetOffsetX = { it },
    )
