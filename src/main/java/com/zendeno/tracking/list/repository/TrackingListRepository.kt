/*
 * Builds the flows behind the tracking list screen by combining database flows from
 * trackingListDbManager with preferences, feature toggles and remote-config caches. Active and
 * archived item lists are rebuilt only when the database emits a changed list. The flag and
 * preference values read during each rebuild are snapshots, so changing them alone does not
 * trigger a new emission. A banner refresh works as a signal: updateBanner pushes into a shared
 * flow, and trackingBannerUpdateFlow exposes that flow with an extra first emission for each new
 * collector. The phone prompt flow picks one of six prompt variants from the current experiment
 * group, and refreshShipments hands a network refresh to the refresh repository.
 */
package com.zendeno.tracking.list.repository

import android.content.Context
import com.zendeno.TrackingDirection
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache
import com.zendeno.jsoncache.remoteconfig.SysaLorCache
import com.zendeno.jsoncache.remoteconfig.CustomsPaymentCache
import com.zendeno.jsoncache.remoteconfig.DefaultEtaStringCache
import com.zendeno.jsoncache.remoteconfig.ReturnsCache
import com.zendeno.jsoncache.remoteconfig.ReturnsEligibilityCache
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache
import com.zendeno.jsoncache.remoteconfig.SendingTypeCache
import com.zendeno.jsoncache.remoteconfig.firebase.ExperimentType6
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository
import com.zendeno.location.LocationRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.tracking.common.data.TrackingSyncData
import com.zendeno.tracking.common.data.TrackingSyncError
import com.zendeno.tracking.common.repository.TrackingCommonRepository
import com.zendeno.tracking.list.data.TrackingListBanner
import app.tracking.prompt.TrackingListPromptData
import app.tracking.prompt.PromptType as TrackingListPromptType
import com.zendeno.tracking.refresh.RefreshRepositoryImpl
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * As a singleton, this class has one bannerUpdateEvents instance, so every screen collecting
 * trackingBannerUpdateFlow sees the same updateBanner signals.
 */
@Singleton
class TrackingListRepository @Inject internal constructor(
    private val trackingCommonRepository: TrackingCommonRepository,
    private val commonPreferences: CommonPreferences,
    private val sysaLorLocationCache: SysaLorLocationCache,
    private val sysaLorCache: SysaLorCache,
    @ApplicationContext private val context: Context,
    private val customsPaymentCache: CustomsPaymentCache,
    private val defaultEtaStringCache: DefaultEtaStringCache,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val locationRepository: LocationRepository,
    private val preferencesRepository: PreferencesRepository,
    private val featureToggleRepository: FeatureToggleRepository,
    private val refreshRepository: RefreshRepositoryImpl,
    private val senderInfoCache: SenderInfoCache,
    private val trackingListDbManager: TrackingListDbManager,
    private val jalleVanConfigRepository: JalleVanConfigRepository,
    private val sendingTypeCache: SendingTypeCache,
    private val returnsEligibilityCache: ReturnsEligibilityCache,
    private val returnsCache: ReturnsCache,
) {
    /**
     * With replay 0, a new collector never receives past signals. The one-slot buffer with
     * DROP_OLDEST lets tryEmit succeed without suspending. A slow collector keeps only the newest
     * pending Unit, which loses nothing because each signal carries the same payload.
     */
    private val bannerUpdateEvents: MutableSharedFlow<Unit> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Emits once on collection so collectors get an initial update
    val trackingBannerUpdateFlow = bannerUpdateEvents.onStart { emit(Unit) }

    /**
     * Maps each boolean to a banner or null, and oldBannerFlow filters out the null.
     */
    private val profileBannerVisibilityFlow = trackingCommonRepository.shouldShowProfileBannerFlow
        .map { shouldShowBadgeBanner ->
            if (shouldShowBadgeBanner) {
                TrackingListBanner.ProfileBanner(context = context)
            } else {
                null
            }
        }

    /**
     * Always emits a list of zero or one element: empty when the profile banner is hidden, and
     * only the ProfileBanner when it is shown.
     */
    val oldBannerFlow: Flow<List<TrackingListBanner>> = profileBannerVisibilityFlow
        .map { profileBannerVisibility ->
            listOfNotNull(
                profileBannerVisibility,
            )
        }

    /**
     * Emits an empty list while the phone prompt should be hidden. The experiment group is read on
     * each upstream emission, so a group change shows up only when shouldShowPromptPhoneFlow emits
     * again.
     */
    val actionPromptFlow: Flow<List<TrackingListPromptData>> = trackingCommonRepository.shouldShowPromptPhoneFlow
        .map { shouldShowPhonePrompt ->

            val trackingPhonePromptTypeData = when {
                // This check comes first, so the experiment lookup is skipped entirely while the
                // prompt is hidden.
                shouldShowPhonePrompt.not() -> null
                else -> {
                    // The inner when is used as an expression, so it must cover every
                    // ExperimentType6 value, and a new value needs a matching branch here.
                    when (featureToggleRepository.trackingPhonePromptExperiment()) {
                        ExperimentType6.Baseline -> phoneBaseline()
                        ExperimentType6.TypeA -> phoneTypeA()
                        ExperimentType6.TypeB -> phoneTypeB()
                        ExperimentType6.TypeC -> phoneTypeC()
                        ExperimentType6.TypeD -> phoneTypeD()
                        ExperimentType6.TypeE -> phoneTypeE()
                    }
                }
            }

            // Yields an empty list for null, otherwise a list holding the single chosen prompt.
            listOfNotNull(
                trackingPhonePromptTypeData
            )
        }

    /**
     * distinctUntilChanged skips rebuilding when the database re-emits an equal list. The login,
     * levelled-up and labelless-returns values are read fresh inside each rebuild, so a change to
     * them appears only on the next distinct database emission.
     */
    val archivedItemsFlow = trackingListDbManager.archivedListItems
        .distinctUntilChanged()
        .map { archivedTrackingItemList ->
            val isLoggedIn = encryptedPreferencesRepository.isLoggedIn()
            val isLevelledUp = encryptedPreferencesRepository.isLevelledUp()
            val labellessReturnsEnabled = featureToggleRepository.labellessReturnsEnabled()
            // Receives the three snapshot flags together with the caches, so each archived item is
            // built against the same state.
            buildArchivedItems(
                archivedItems = archivedTrackingItemList,
                isLoggedIn = isLoggedIn,
                isUserLevelledUp = isLevelledUp,
                defaultEtaStringCache = defaultEtaStringCache,
                commonPreferences = commonPreferences,
                senderInfoCache = senderInfoCache,
                labellessReturnsEnabled = labellessReturnsEnabled,
            )
        }

    /**
     * Passed through from the database manager unchanged.
     */
    val autoArchiveDataFlow = trackingListDbManager.autoArchiveDataFlow

    // Phone prompt variants for the tracking phone prompt experiment
    private fun phoneBaseline() = TrackingListPromptData(
        TrackingListPromptType.AddPhone,
        context.getString(R.string.profile_completeProfile_label),
        context.getString(R.string.profile_completeProfile_text),
        com.zendeno.common.views.R.drawable.ic_user_circle,
        primaryButtonLabel = context.getString(R.string.profile_addNumber_action),
        secondaryButtonLabel = context.getString(R.string.general_maybeLater_action),
    )

    /**
     * Differs from phoneBaseline only in its title string.
     */
    private fun phoneTypeA() = TrackingListPromptData(
        TrackingListPromptType.AddPhone,
        context.getString(R.string.profile_trackMoreParcels_testB_label),
        context.getString(R.string.profile_completeProfile_text),
        com.zendeno.common.views.R.drawable.ic_user_circle,
        primaryButtonLabel = context.getString(R.string.profile_addNumber_action),
        secondaryButtonLabel = context.getString(R.string.general_maybeLater_action),
    )

    /**
     * Same as phoneBaseline except for the manageAccount_telbeZa_label title.
     */
    private fun phoneTypeB() = TrackingListPromptData(
        TrackingListPromptType.AddPhone,
        context.getString(R.string.manageAccount_telbeZa_label),
        context.getString(R.string.profile_completeProfile_text),
        com.zendeno.common.views.R.drawable.ic_user_circle,
        primaryButtonLabel = context.getString(R.string.profile_addNumber_action),
        secondaryButtonLabel = context.getString(R.string.general_maybeLater_action),
    )

    /**
     * Pairs the testB title with the testA body text and swaps the user icon for the large box
     * notification icon.
     */
    private fun phoneTypeC() = TrackingListPromptData(
        TrackingListPromptType.AddPhone,
        context.getString(R.string.profile_trackMoreParcels_testB_label),
        context.getString(R.string.profile_addMobileNumber_testA_text),
        com.zendeno.common.views.R.drawable.ic_large_box_notification,
        primaryButtonLabel = context.getString(R.string.profile_addNumber_action),
        secondaryButtonLabel = context.getString(R.string.general_maybeLater_action),
    )

    /**
     * Uses the same body text and icon as phoneTypeC, with the manageAccount_telbeZa_label title.
     */
    private fun phoneTypeD() = TrackingListPromptData(
        TrackingListPromptType.AddPhone,
        context.getString(R.string.manageAccount_telbeZa_label),
        context.getString(R.string.profile_addMobileNumber_testA_text),
        com.zendeno.common.views.R.drawable.ic_large_box_notification,
        primaryButtonLabel = context.getString(R.string.profile_addNumber_action),
        secondaryButtonLabel = context.getString(R.string.general_maybeLater_action),
    )

    /**
     * Uses the AddPhoneSingleCTA type and passes positional arguments instead of named button
     * labels, giving one action label and no secondary label.
     */
    private fun phoneTypeE() = TrackingListPromptData(
        TrackingListPromptType.AddPhoneSingleCTA,
        context.getString(R.string.profile_completeProfile_label),
        context.getString(R.string.profile_completeProfile_text),
        com.zendeno.common.views.R.drawable.ic_user_circle,
        true,
        context.getString(R.string.profile_addMobile_action),
    )

    /**
     * Only Incoming queries the database. Every other direction gets a flow that emits a single
     * empty list and then completes. Each database row is reduced to its itemId and liveTrackId.
     */
    fun activeItemIdsWithLiveTrackingEnabled(direction: TrackingDirection): Flow<List<ActiveLiveTrackingItem>> = when (direction) {
        TrackingDirection.Incoming -> trackingListDbManager.activeItemsWithLiveTrackingFlow(direction)
            .map { items -> items.map {
                ActiveLiveTrackingItem(itemId = it.itemId, liveTrackId = it.liveTrackId)
            } }
        else -> flowOf(emptyList())
    }

    /**
     * Each call creates a new flow for the given direction. The preferences snapshot is taken once
     * per distinct database emission and shared by the whole buildActiveItems pass.
     */
    fun activeItemsFlow(direction: TrackingDirection): Flow<List<TrackingItemData>> {
        return trackingListDbManager.activeItemsFlow(direction)
            .distinctUntilChanged()
            .map { trackingItemList ->
                val preferences = preferencesRepository.currentPreferences()
                // All of the repository's caches and repositories are forwarded, so the item
                // builder can decorate each item without holding references of its own.
                buildActiveItems(
                    items = trackingItemList,
                    locationRepository = locationRepository,
                    senderInfoCache = senderInfoCache,
                    preferences = preferences,
                    featureToggleRepository = featureToggleRepository,
                    encryptedPreferencesRepository = encryptedPreferencesRepository,
                    commonPreferences = commonPreferences,
                    sysaLorLocationCache = sysaLorLocationCache,
                    sysaLorCache = sysaLorCache,
                    customsPaymentCache = customsPaymentCache,
                    defaultEtaStringCache = defaultEtaStringCache,
                    trackingListDbManager = trackingListDbManager,
                    commonRepository = trackingCommonRepository,
                    jalleVanConfigRepository = jalleVanConfigRepository,
                    sendingTypeCache = sendingTypeCache,
                    returnsEligibilityCache = returnsEligibilityCache,
                    returnsCache = returnsCache,
                )
            }
    }

    /**
     * Returns the refresh result unchanged: Left carries a TrackingSyncError and Right carries the
     * synced data. The TrackingList origin tags where the refresh came from.
     */
    suspend fun refreshShipments(): Either<TrackingSyncError, List<TrackingSyncData>> {
        return refreshRepository.refresh(delegateOrigin = ProfileAnalytics.DelegateOrigin.TrackingList)
    }

    /**
     * Does not suspend, and its Boolean result is ignored. If no one is collecting, the signal is
     * dropped, but any later collector still gets the onStart emission from
     * trackingBannerUpdateFlow.
     */
    fun updateBanner() {
        bannerUpdateEvents.tryEmit(Unit)
    }
}
