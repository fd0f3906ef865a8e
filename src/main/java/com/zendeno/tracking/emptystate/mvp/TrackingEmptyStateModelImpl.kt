/*
 * Backs the tracking empty-state screen by turning repository flows into view data and passing
 * user actions on to repositories. The banner flow maps the profile-banner flag to a localized
 * notice banner or null, and the in-app message flow keeps only the first message for the Track
 * view. Dismissing the profile banner writes the dismissal to preferences before signalling the
 * seen flow. Navigation and scrolling go straight to the shared list state holder, and refresh
 * delegates to the list repository.
 */
package com.zendeno.tracking.emptystate.mvp

import android.content.Context
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.data.InAppMessageId
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.InAppMessagingRepository
import com.zendeno.inappmessaging.InAppMessagingView
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.common.repository.TrackingListStateHolder
import com.zendeno.tracking.common.ui.TrackingBannerType
import com.zendeno.tracking.emptystate.TrackingEmptyStateBanner
import com.zendeno.tracking.fragment.SwipeToRefreshUtils
import com.zendeno.tracking.list.repository.TrackingListRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

@FragmentScoped
internal class TrackingEmptyStateModelImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    trackingCommonRepository: TrackingCommonRepository,
    private val inAppMessagingRepository: InAppMessagingRepository,
    private val trackingListRepository: TrackingListRepository,
    private val preferences: PreferencesRepository,
    private val trackingListStateHolder: TrackingListStateHolder,
    private val swipeToRefreshUtils: SwipeToRefreshUtils,
) : TrackingEmptyStateModel {

    /**
     * One extra buffer slot with DROP_OLDEST means tryEmit never suspends and always succeeds; a
     * burst of signals collapses to the latest one.
     */
    private val profileBannerSeenFlow = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val bannerFlow: Flow<TrackingEmptyStateBanner?> =
        trackingCommonRepository.shouldShowProfileBannerFlow.map { shouldShow ->
            if (shouldShow) {
                // A new dismissable, clickable notice is built from translated strings on each
                // true value, while false yields null, meaning no banner.
                TrackingEmptyStateBanner.Profile(
                    title = context.getString(
                        R.string.profile_addParcelsAutoHeader_label
                    ),
                    message = context.getString(
                        R.string.dialog_addParcelsAutoHeader_text
                    ),
                    bannerType = TrackingBannerType.Notice,
                    isDismissable = true,
                    hasClickAction = true
                )
            } else null
        }

    /**
     * Yields null whenever the repository emits an empty list for the Track view.
     */
    override val inAppMessageFlow: Flow<InAppMessagingData?> =
        inAppMessagingRepository.bannerMessagesFlow(InAppMessagingView.Track)
            .map { messages -> messages.firstOrNull() }

    /**
     * A getter, so each read asks for a fresh timestamp instead of keeping one from construction.
     */
    override val refreshText get() = swipeToRefreshUtils.refreshTimeStamp()

    override suspend fun markProfileBannerAsSeen() {
        // Only an existing profile-banner entry is marked dismissed; when it is null, the copy
        // keeps it null and no dismissal is stored.
        preferences.update { prev ->
            prev.copy(profileBanner = prev.profileBanner?.copy(hasBeenDismissed = true))
        }
        profileBannerSeenFlow.tryEmit(Unit)
    }

    override fun markRetirementBannerAsClosed(sequenceNumber: Int) {
        profileBannerSeenFlow.tryEmit(Unit)
    }

    override fun navigateToTrackingDetails(itemId: ItemId) =
        trackingListStateHolder.openTrackingDetails(itemId)

    override suspend fun onInAppMessageDismissed(id: InAppMessageId) {
        inAppMessagingRepository.onMessageDismissed(id.id)
    }

    /**
     * Returns the repository's result unchanged, whether success or error.
     */
    override suspend fun refreshShipments(): Either<TrackingSyncError, List<TrackingSyncData>> {
        val halfSecondDelay = coroutineScope { async { delay(1000L) } }
        val result = trackingListRepository.refreshShipments()
        when (result) {
            is Either.Success -> {
                result.value
                halfSecondDelay.await()
            }
            is Either.Error -> Unit
        }

        return result
    }

    override fun scrollToFirstItemInShipment(shipmentId: ShipmentId) {
        trackingListStateHolder.scrollToFirstItemInShipment(shipmentId)
    }
}
