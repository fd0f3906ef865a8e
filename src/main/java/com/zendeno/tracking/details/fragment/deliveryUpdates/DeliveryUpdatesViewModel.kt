/*
 * Builds the screen state for one tracked item's delivery updates and turns user actions into
 * one-shot UI events. The item id comes from the saved-state arguments. stateFlow combines feature
 * toggles, the item's details, live-tracking data and chat availability, and turns each combined
 * snapshot into a list state through toTrackingDetailsItem. Tracking actions and the post-login
 * photo check become DeliveryUpdatesEvent values, which the UI takes from the events channel.
 */
package com.zendeno.tracking.details.fragment.deliveryUpdates

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.sysalor.api.SysaLorRepository
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.data.DeliveryPhotoBottomSheetType
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.jsoncache.remoteconfig.SysaLorCache
import com.zendeno.jsoncache.remoteconfig.CustomsPaymentCache
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringCache
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.livetracking.repositories.LiveTrackingData
import com.zendeno.livetracking.repositories.LiveTrackingRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.supportchat.chat.status.toSubtitleRes
import com.zendeno.supportchat.chatclient.status.ChatStatus
import com.zendeno.supportchat.chatclient.status.ChatStatusRepository
import com.zendeno.supportchat.messaginginapp.SupportChatRepository
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository
import com.zendeno.tracking.common.data.TrackingAction
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.common.ui.images.shouldOpenDeliveryImageView
import com.zendeno.tracking.details.fragment.livetracking.LiveTrackingMapStateHolder
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsChatAvailability
import com.zendeno.tracking.details.fragment.mvp.TrackingDetailsChatAvailability.Type
import com.zendeno.tracking.details.fragment.mvp.toTrackingDetailsItem
import com.zendeno.tracking.details.repository.TrackingDetailsRepository
import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Pair

@HiltViewModel
class DeliveryUpdatesViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val trackingDetailsRepository: TrackingDetailsRepository,
    internal val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val preferencesRepository: PreferencesRepository,
    private val featureToggleRepository: FeatureToggleRepository,
    internal val liveTrackingRepository: LiveTrackingRepository,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val sysaLorCache: SysaLorCache,
    private val sysaLorLocationCache: SysaLorLocationCache,
    private val senderInfoCache: SenderInfoCache,
    private val commonPreferences: CommonPreferences,
    internal val liveTrackingStateHolder: LiveTrackingMapStateHolder,
    private val chatStatusRepository: ChatStatusRepository,
    private val supportChatRepository: SupportChatRepository,
    private val customsPaymentCache: CustomsPaymentCache,
    private val defaultEtaStringCache: DefaultEtaStringCache,
    private val jalleVanConfigRepository: JalleVanConfigRepository,
    private val sendingTypeCache: SendingTypeCache,
    private val sydatixCredentialsRepository: SydatixCredentialsRepository,
    private val pickupCodeRepository: PickupCodeRepository,
    private val sysaLorRepository: SysaLorRepository,
) : ViewModel() {

    /**
     * Read once at construction; the !! makes creation throw a NullPointerException if the
     * arg_item_id argument is absent, so navigation must always supply it.
     */
    val itemId: ItemId = ItemId(savedStateHandle.get<String>("arg_item_id")!!)

    /**
     * Read in this class only by evaluateAndOpenPhotoView, which does nothing while it is false;
     * it is not reset there, so it stays true until something outside sets it back.
     */
    var shouldOpenDeliveryImageOnLogin = false

    /**
     * Channel() with no capacity is a rendezvous channel: each send suspends until a receiver
     * takes the event, and each event reaches a single receiver, so a second collector does not
     * see it again.
     */
    private val eventChannel: Channel<DeliveryUpdatesEvent> = Channel()
    val events: ReceiveChannel<DeliveryUpdatesEvent> = eventChannel

    /**
     * Emits a new availability whenever the chat status or this item's conversation id changes,
     * but only after both sources have emitted at least once, since combine waits for a first
     * value from each.
     */
    private fun chatAvailabilityFlow(itemId: ItemId): Flow<TrackingDetailsChatAvailability> =
        combine(
            chatStatusRepository.statusFlow,
            ConversationExistsFlow(supportChatRepository.conversationIdFlow(itemId)),
        ) { result, hasConversation ->
            when(result.status) {
                // A status that is still null and a feature that is not available both hide the
                // chat entry entirely.
                null -> TrackingDetailsChatAvailability(enabled = false, type = Type.Hidden, subTitleRes = null)
                ChatStatus.ChatFeatureIsNotAvailable -> TrackingDetailsChatAvailability(enabled = false, type = Type.Hidden, subTitleRes = null)
                // Only this branch passes hasConversation; for example MessagingInAppAvailable
                // with a non-null conversation id gives enabled true, Type.Open and
                // hasConversation true.
                ChatStatus.MessagingInAppAvailable, ChatStatus.MessagingInAppAvailableNotLoggedIn -> {
                    TrackingDetailsChatAvailability(
                        enabled = true,
                        type = Type.Open,
                        hasConversation = hasConversation,
                        subTitleRes = result.status?.toSubtitleRes(commonPreferences.country),
                    )
                }
                // Closed and unknown states keep the entry enabled but typed Unavailable, with a
                // subtitle chosen for the user's country and no hasConversation argument.
                ChatStatus.ChatIsClosed, ChatStatus.Unknown -> {
                    TrackingDetailsChatAvailability(
                        enabled = true,
                        type = Type.Unavailable,
                        subTitleRes = result.status?.toSubtitleRes(commonPreferences.country),
                    )
                }
            }
        }

    /**
     * Rebuilds the whole list state on every emission from any of the four sources, once each has
     * emitted. A null details item short-circuits to a state holding null, without reading
     * preferences or building anything.
     */
    private fun detailsListFlow(itemId: ItemId): Flow<DeliveryUpdatesListState> =
        combine(
            featureToggleRepository.featureTogglesFlow,
            trackingDetailsRepository.detailsItemFlow(itemId.id),
            liveTrackPairFlow(itemId),
            chatAvailabilityFlow(itemId),
        ) { featureToggles, detailsItem, liveTrackPair, chatAvailability ->
            if (detailsItem == null) return@combine DeliveryUpdatesListState(
                null
            )

            // Preferences, parcel box config and the DorveLix flag are read at build time
            // rather than observed, so a change to them shows up only on the next emission from a
            // combined source.
            val preferences = preferencesRepository.currentPreferences()
            // Invoked as a function on each emission, so the config is fetched again for every
            // rebuilt state.
            val jalleVanConfig = jalleVanConfigRepository()

            // The unsigned flag takes only the first value its flow emits, while branding, the
            // soft customs deadline and the SysaLor toggle are plain calls; all of them are
            // evaluated again on each rebuild.
            DeliveryUpdatesListState(
                detailsItem = detailsItem.toTrackingDetailsItem(
                    context = context,
                    encryptedPreferencesRepository = encryptedPreferencesRepository,
                    featureToggles = featureToggles,
                    jalleVanConfig = jalleVanConfig,
                    sysaLorCache = sysaLorCache,
                    sysaLorLocationCache = sysaLorLocationCache,
                    trackingDetailsRepository = trackingDetailsRepository,
                    trackingCommonRepository = trackingCommonRepository,
                    liveTrackPair = liveTrackPair,
                    senderInfoCache = senderInfoCache,
                    preferences = preferences,
                    commonPreferences = commonPreferences,
                    chatAvailability = chatAvailability,
                    customsPaymentCache = customsPaymentCache,
                    defaultEtaStringCache = defaultEtaStringCache,
                    brand = featureToggleRepository.branding(),
                    isDorveLixUnsigned = trackingCommonRepository.isDorvelixUnsigned()
                        .first(),
                    customsSoftDeadlineDays = featureToggleRepository.customsSoftDeadlineDays(),
                    sendingTypeCache = sendingTypeCache,
                    sydatixCredentialsRepository = sydatixCredentialsRepository,
                    pickupCodeRepository = pickupCodeRepository,
                    featureToggleDanishSysaLor = featureToggleRepository.isDKSysaLorEnabled()
                )
            )
        }

    /**
     * transformLatest cancels the inner flow for the previous live track id as soon as a new id
     * arrives, so only the newest id's live data is collected and fed to the state holder.
     */
    private fun liveTrackPairFlow(itemId: ItemId): Flow<Pair<ItemId, LiveTrackingData?>?> =
        trackingDetailsRepository.liveTrackIdFlow(itemId.id).transformLatest(LiveTrackingPairTransform(this, itemId)::transform)

    /**
     * The plain view action opens the photo view for this item; the level-up, missing email,
     * missing phone, missing contact details and not-logged-in actions open the access dialog with
     * the matching bottom sheet type.
     */
    private fun handleTrackingAction(trackingAction: TrackingAction) {
        when (trackingAction) {
            TrackingAction.ViewDeviationPhoto -> sendEvent(
                DeliveryUpdatesEvent.OpenDeviationPhotoView(itemId = itemId)
            )

            TrackingAction.ViewDeviationPhotoLevelUp -> sendEvent(
                DeliveryUpdatesEvent.OpenDeliveryImageAccessDialog(
                    type = DeliveryPhotoBottomSheetType.DeviationNotLevelledUpDK
                )
            )

            TrackingAction.ViewDeviationPhotoMissingEmail -> sendEvent(
                DeliveryUpdatesEvent.OpenDeliveryImageAccessDialog(
                    type = DeliveryPhotoBottomSheetType.DeviationMissingDelegateEmail
                )
            )

            TrackingAction.ViewDeviationPhotoMissingPhone -> sendEvent(
                DeliveryUpdatesEvent.OpenDeliveryImageAccessDialog(
                    type = DeliveryPhotoBottomSheetType.DeviationMissingDelegatePhone
                )
            )

            TrackingAction.ViewDeviationPhotoMissingContactDetails -> sendEvent(
                DeliveryUpdatesEvent.OpenDeliveryImageAccessDialog(
                    type = DeliveryPhotoBottomSheetType.DeviationMissingDelegate
                )
            )

            TrackingAction.ViewDeviationPhotoRegisterOrLogin -> sendEvent(
                DeliveryUpdatesEvent.OpenDeliveryImageAccessDialog(
                    type = DeliveryPhotoBottomSheetType.DeviationNotLoggedIn
                )
            )

            else -> { /* Not handled here */
            }
        }
    }

    /**
     * Launches a coroutine per event so callers never suspend on the rendezvous send; a pending
     * send waits in viewModelScope until the UI receives it and is cancelled if the scope ends
     * first.
     */
    private fun sendEvent(event: DeliveryUpdatesEvent) {
        viewModelScope.launch {
            eventChannel.send(event)
        }
    }

    /**
     * Reads the user's country, level-up state and ownership, then asks
     * shouldOpenDeliveryImageView whether this item's photo may be shown. For example, with the
     * flag true and a positive check, it waits 500 ms and sends OpenDeviationPhotoView for itemId;
     * otherwise nothing is sent.
     */
    internal suspend fun evaluateAndOpenPhotoView() {
        if (!shouldOpenDeliveryImageOnLogin) return

        val userCountry = trackingCommonRepository.userSelectedCountry()
        val isLevelledUp = encryptedPreferencesRepository.isLevelledUp()
        val isOwned = trackingCommonRepository.isUserOwned(itemId)

        val shouldShowDelivery = shouldOpenDeliveryImageView(
            itemId = itemId.id,
            isUserLevelledUp = isLevelledUp,
            userSelectedCountry = userCountry,
            isOwner = isOwned
        )

        if (shouldShowDelivery) {
            // This call resumes only after the pause ends, so the event is sent at least 500 ms
            // after the check.
            withContext(Dispatchers.IO) {
                DelayBeforeEmit().invoke()
            }
            handleTrackingAction(TrackingAction.ViewDeviationPhoto)
        }
    }

    /**
     * Must stay below itemId, because initializers run top to bottom and detailsListFlow(itemId)
     * would otherwise see it unset. Eagerly starts collecting during construction and shows an
     * empty DeliveryUpdatesListState() until the first combined value arrives.
     */
    val stateFlow = detailsListFlow(itemId)
        .stateIn(viewModelScope, SharingStarted.Eagerly, DeliveryUpdatesListState())

    /**
     * Entry point for the UI; handleTrackingAction ignores every action except the deviation-photo
     * ones.
     */
    fun onActionClickedCallback(action: TrackingAction) {
        handleTrackingAction(action)
    }
}
