/*
 * Builds the message section of the tracking list and handles the user's actions on it.
 * getMessageListItems and getPromptsAsListItems are pure mappers that turn banners, in-app
 * messages and prompts into TrackingListItem rows. The view-model extensions launch coroutines in
 * viewModelScope that write dismissals and seen-state to the preferences and main repositories.
 */
package com.zendeno.tracking.list.v2.utils

import androidx.lifecycle.viewModelScope
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.tracking.common.ui.createLayoutInsets
import com.zendeno.tracking.list.data.TrackingListBanner
import com.zendeno.tracking.list.data.TrackingListItem
import app.tracking.prompt.TrackingListPromptData
import com.zendeno.tracking.list.v2.TrackingListViewModel2
import kotlinx.coroutines.launch
import org.threeten.bp.Instant

internal fun TrackingListViewModel2.dismissPhonePrompt() {
    // The write runs asynchronously, so the function returns before the new preference is stored.
    viewModelScope.launch {
        // Only the prompt timestamp is replaced with the current time
        preferencesRepository.update { it.copy(promptPhoneDismissedAtInstant = Instant.now()) }
    }
}

internal fun getMessageListItems(
    banners: List<TrackingListBanner>,
    inAppMessagingBanners: List<InAppMessagingData>,
): List<TrackingListItem> {
    val messageListItems = mutableListOf<TrackingListItem>()
    // Regular banners are appended first, so in-app messages always come after them. While the
    // lambda runs, the list holds only the earlier banners. With one banner, showBottomDivider is
    // therefore false. With three banners, only index 2 gets the divider.
    banners.mapIndexedTo(messageListItems) { index, trackingListBanner ->
        TrackingListItem.Banner(
            title = trackingListBanner.title,
            description = trackingListBanner.message,
            bannerType = trackingListBanner.bannerType,
            bannerActionType = trackingListBanner,
            layoutTopBottomInsets = createLayoutInsets(index, banners.size),
            hasClickAction = trackingListBanner.hasClickAction,
            isDismissable = trackingListBanner.isDismissable,
            showBottomDivider = (index == banners.lastIndex && messageListItems.isNotEmpty()),
        )
    }
    // addTopSpacing is false only for the first in-app message when no regular banner comes before
    // it. For example, with 0 banners and 2 messages it is false and then true.
    inAppMessagingBanners.mapIndexedTo(messageListItems) { index, inAppMessagingData ->
        TrackingListItem.InAppMessagingBanner(
            data = inAppMessagingData,
            addTopSpacing = (index != 0 || banners.isNotEmpty()),
        )
    }
    return messageListItems
}

internal fun getPromptsAsListItems(prompts: List<TrackingListPromptData>): List<TrackingListItem> {
    val messageListItems = mutableListOf<TrackingListItem>()
    prompts.mapTo(messageListItems) { trackingListPrompt ->
        TrackingListItem.ActionPrompt(
            data = trackingListPrompt,
        )
    }
    return messageListItems
}

internal fun TrackingListViewModel2.onBannerCloseClicked(banner: TrackingListBanner) {
    viewModelScope.launch {
        // Only ProfileBanner dismissals are persisted. Any other banner type closes without a
        // repository call.
        when (banner) {
            is TrackingListBanner.ProfileBanner -> {
                mainRepository.markProfileBannerAsSeen()
            }

            else -> Unit
        }
    }
}

internal fun TrackingListViewModel2.onInAppMessageDismissClickedCallback(id: String) {
    viewModelScope.launch {
        mainRepository.onInAppMessageDismissClickedCallback(id = id)
    }
}
