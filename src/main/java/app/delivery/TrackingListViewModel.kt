/*
 * Builds the flows behind a tracking list screen from repository observations and a set of caches
 * and settings. It maps them into banner cards, prompt cards, per-direction tracking lists and a
 * full converted list. Refresh requests are signals sent through a shared flow, while
 * refreshTrackings runs a sync directly and suspends until it ends. Every public flow is built
 * from a repository observation when it is collected, and the class keeps no list state of its
 * own.
 */
package app.delivery

import account.EncryptedPreferencesRepository
import android.content.Context
import app.analytics2.ProfileAnalytics
import app.config3.ConsentManager
import app.config3.MessagingConfigLoader
import app.di.Direction
import app.jsoncache.sysalor.SysaLorLocationCache
import app.location.PickupLocationRepository
import app.pickup.handlers.PickupDrawables
import app.preferences.OrderService
import remoteconfig.AdditionalServiceRules
import remoteconfig.CountryServiceFilter
import remoteconfig.DeliveryTimeConfig
import remoteconfig.EventCodeRules
import remoteconfig.QrCodeInclusionFilter
import remoteconfig.ServicePointRulesResolver
import remoteconfig.TextLookup
import app.resources2.StringIds
import app.settings3.SettingsStore
import app.shipments.list.ProfileBannerState
import app.tracking.prompt.PromptType
import app.tracking.prompt.TrackingListPromptData
import app.tracking.state.TrackingCommonRepository
import com.zendeno.common.views.DrawableIds
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import tracking.sync.TrackingSyncer

class TrackingListViewModel(
    private val trackingCommonRepository: TrackingCommonRepository,
    private val commonPreferences: SettingsStore,
    private val sysaLorLocationCache: SysaLorLocationCache,
    private val sysaLorCache: AdditionalServiceRules,
    private val context: Context,
    private val customsPaymentCache: EventCodeRules,
    private val defaultEtaStringCache: DeliveryTimeConfig,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val locationRepository: PickupLocationRepository,
    private val preferencesRepository: OrderService,
    private val featureToggleRepository: ConsentManager,
    private val refreshRepository: TrackingSyncer,
    private val senderInfoCache: TextLookup,
    private val trackingListDbManager: DeliveryRepository,
    private val jalleVanConfigRepository: MessagingConfigLoader,
    private val sendingTypeCache: ServicePointRulesResolver,
    private val returnsEligibilityCache: CountryServiceFilter,
    private val returnsCache: QrCodeInclusionFilter,
) {

    /**
     * With no replay and one extra buffer slot that drops the oldest value, tryEmit never has to
     * suspend. Several requests made before a collector takes one collapse into a single pending
     * signal. When nothing is collecting, the signal is not kept, because nothing is replayed.
     */
    private val refreshEvents = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    // Emits once on collection start, then on every refresh request
    private val refreshState =
        refreshEvents.onStart {
            emit(Unit)
        }

    /**
     * Rebuilds the banner from the context on every availability emission, so each true value
     * gives a new banner instance and each false value gives null.
     */
    private val sysaLorCardFlow: Flow<ProfileBannerState?> =
        trackingCommonRepository.observeSysaLorAvailable().map { isAvailable ->
            if (isAvailable) {
                ProfileBannerState.ProfileBanner.factory.create(context)
            } else {
                null
            }
        }

    /**
     * listOfNotNull turns the optional banner into a list, so collectors get either []
     * (unavailable) or [banner] (available) and never a null element.
     */
    val sysaLorCards: Flow<List<ProfileBannerState>> =
        sysaLorCardFlow.map { value: ProfileBannerState? ->
            listOfNotNull(value)
        }

    /**
     * combine waits until both flags have emitted once, then recomputes on every change to either
     * flag. The Norway prompt always comes before the phone prompt. For example, (true, false)
     * gives only the Norway prompt, and (false, false) gives an empty list.
     */
    private val promptFlow: Flow<List<TrackingListPromptData>> =
        combine(
            trackingCommonRepository.observeShowNorwayPrompt(),
            trackingCommonRepository.observeShowAddPhonePrompt(),
        ) { showNorwaySmsPrompt: Boolean, showAddPhonePrompt: Boolean ->
            listOfNotNull(
                if (showNorwaySmsPrompt) {
                    // This prompt leads with a link title and a store URL rather than a labelled
                    // primary button.
                    TrackingListPromptData(
                        type = PromptType.DownloadNorwegianApp,
                        title = context.getString(StringIds.download_post_nord_norway_app_label),
                        description = context.getString(StringIds.download_post_nord_norway_app_text),
                        iconRes = PickupDrawables.ic_norway_pn_app_logo,
                        primaryButtonLabel = "",
                        linkTitle = context.getString(StringIds.download_post_nord_norway_app_link_label),
                        url = "https://play.google.com/store/apps/details?id=com.example.norwayparcels",
                    )
                } else {
                    null
                },
                if (showAddPhonePrompt) {
                    // Unlike the Norway prompt, this one sets a highlighted icon and a real
                    // primary button label, and it has no link or URL.
                    TrackingListPromptData(
                        type = PromptType.AddPhoneSingleCTA,
                        title = context.getString(StringIds.profile_completeProfile_label),
                        description = context.getString(StringIds.profile_completeProfile_text),
                        iconRes = DrawableIds.ic_user_circle,
                        iconHighlighted = true,
                        primaryButtonLabel = context.getString(StringIds.profile_addMobile_action),
                    )
                } else {
                    null
                },
            )
        }

    /**
     * The getter returns the same promptFlow instance each time, so every collector subscribes to
     * the same combined source.
     */
    val trackingState: Flow<List<TrackingListPromptData>>
        get() = promptFlow

    /**
     * Only Direction.Incoming queries the repository, and any other direction emits a single empty
     * list and then completes. Each active row maps itemId to ruleId and liveTrackId to
     * locationId, and locationInfo is always left null.
     */
    fun observeTrackings(direction: Direction): Flow<List<BluetoothState>> =
        if (direction == Direction.Incoming) {
            trackingListDbManager.observeActiveByDirection(direction).map { dbOperations ->
                dbOperations.map {
                    BluetoothState(
                        ruleId = it.itemId,
                        locationId = it.liveTrackId,
                        locationInfo = null,
                    )
                }
            }
        } else {
            flowOf(emptyList())
        }

    /**
     * distinctUntilChanged skips database emissions equal to the previous list, so the costly
     * conversion reruns only on real changes. preferencesRepository.readData() is called inside
     * map, so each conversion uses the properties current at that moment.
     */
    fun observeDirectionTrackings(direction: Direction) =
        trackingListDbManager.observeByDirection(direction).distinctUntilChanged().map { trackings ->
            trackings.toCollectionList(
                locationRepository = locationRepository,
                senderInfoCache = senderInfoCache,
                featureToggleRepository = featureToggleRepository,
                commonPreferences = commonPreferences,
                encryptedPreferencesRepository = encryptedPreferencesRepository,
                properties = preferencesRepository.readData(),
                sysaLorCache = sysaLorLocationCache,
                additionalServiceCache = sysaLorCache,
                customsPaymentCache = customsPaymentCache,
                deliveryTimeCache = defaultEtaStringCache,
                trackingRepository = trackingListDbManager,
                commonTrackingRepository = trackingCommonRepository,
                jalleVanConfig = jalleVanConfigRepository,
                sendingTypeCache = sendingTypeCache,
                returnsEligibilityCache = returnsEligibilityCache,
                returnsCache = returnsCache,
            )
        }

    /**
     * Suspends the caller until performSync returns, and tags the sync with the tracking list
     * screen as its origin for analytics.
     */
    suspend fun refreshTrackings() {
        refreshRepository.performSync(
            location = ProfileAnalytics.ScreenOrigin.TrackingList,
        )
    }

    /**
     * tryEmit does not suspend, so this can be called from non-coroutine code such as UI
     * callbacks.
     */
    fun requestRefresh() {
        refreshEvents.tryEmit(Unit)
    }

    /**
     * Both flags and the cookie consent are read inside map, so a change to them alone emits
     * nothing. The change only shows up with the next distinct database emission.
     */
    val trackingList = trackingListDbManager.observeAll().distinctUntilChanged().map { trackings ->
        trackings.toCollectionTracking(
            primaryFlag = encryptedPreferencesRepository.isPrimaryFlagSet(),
            secondaryFlag = encryptedPreferencesRepository.isSecondaryFlagSet(),
            defaultEtaStringCache = defaultEtaStringCache,
            commonPreferences = commonPreferences,
            senderInfoCache = senderInfoCache,
            cookieAccepted = featureToggleRepository.isCookieAccepted(),
        )
    }
}
