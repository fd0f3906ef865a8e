/*
 * Keeps the tracking list screen's state and turns its clicks into calls to lambdas that the view
 * passes in. onViewStarted must run first. It sets the direction and a fresh child job, then
 * loadData combines eleven repository flows, observes the scroll and banner flows, and starts a
 * refresh. The click handlers look items up in whatever list was last assigned to shipments,
 * flattened into one list. They then ask mainRepository for flex versions, dialog texts, share
 * data and consents before they choose which callback to run. Sharing goes from
 * handleShareCodeClicked to getShareMessageContent, and after a step-up, onStepUpCompleted builds
 * the message again.
 */
package app.shipment

import analytics.AnalyticsEvent
import app.analytics2.BankIdCollectAnalytics
import analytics.ItemAnalytics
import app.analytics2.TrackingAnalytics
import app.analytics2.TrackingScreen
import analyticsmapping.toAnalyticsServiceType
import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apiresult.ApiResult
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.common.either.isNetworkError
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.data.DropOffData
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.sydatix.common.data.SydaTixIntentData
import app.core.LinkUtils
import app.core.SupportedCountry
import app.settings3.SettingsStore
import courier.isCourierDelivery
import debuglog.ErrorLogger
import deeplink.shouldOpenItem
import app.tracking.dialogs.DeliveryDialogType
import errorlogging.logError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.delivery3.LabelType
import app.delivery3.OutgoingCodeType
import app.delivery.TrackingItemData
import listitem.toDropOffData
import listitemmapper.mapItemState
import listitemmapper.shipmentTitle
import app.shipments.list.ProfileBannerState
import app.shipments.list.TrackingListViewState
import livetracking.findItemExtras
import loginmapper.toRegistrationState
import app.perf.PerformanceTrace
import app.preferences.OrderService
import app.config3.ConsentManager
import app.config3.RemoteConfigRepository
import account.EncryptedPreferencesRepository
import pickupcode.shareinfo.ShareType
import strings.R
import vallelor.SydaTixMode
import vallelor.SydaTixType
import trackinganalytics.AnalyticsData2
import trackinganalytics.TrackingCodeInfo
import app.tracking.state.CheckedShipment
import app.tracking.state.TrackingCommonRepository
import trackingdata.AccessInfo
import trackingdata.CollectCodeVerification
import trackingdata.SelectionMode
import trackingdata.ShareCodeError
import app.tracking3.ShareData
import trackingdata.TrackingAction
import trackingdata.TrackingStatus
import trackingdata.hasShareableCode
import trackingdata.isCollectable
import trackingdata.needsStepUp
import trackingdata.requiredRegistration
import app.di.Direction
import java.time.LocalTime

/**
 * Of the constructor dependencies, context is only used to format share strings in
 * getShareMessageContent, and ioDispatcher is only used in openPendingItem.
 */
class TrackingListViewModel(
    private val mainRepository: TrackingDataSource,
    private val featureToggleRepository: ConsentManager,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
    private val context: Context,
    private val commonPreferences: SettingsStore,
    private val preferencesRepository: OrderService,
    private val trackingCommonRepository: TrackingCommonRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * onViewStarted overwrites this with its flag on every call, and the flag defaults to false.
     * So a second call that uses the default starts a new load trace, while true skips the trace.
     * It becomes true after the first combined emission in loadData.
     */
    private var trackingStarted: Boolean = false

    /**
     * This is non-null only between the trace starting in loadData and the first combined
     * emission. Setting it to null there means later emissions do not stop the trace a second
     * time.
     */
    private var trackingLoad: PerformanceTrace? = null

    /**
     * This is set only by onViewStarted. loadData, handleShareCodeClicked and onStepUpCompleted
     * read it, so calling them before onViewStarted throws UninitializedPropertyAccessException.
     */
    private lateinit var direction: Direction

    private var openedItemId: String? = null

    /**
     * This holds the latest value from observeBannerUpdates and is overwritten on each emission
     * while the current viewJob is active.
     */
    private var banner: ProfileBannerState? = null

    /**
     * This is the parent of the collectors that loadData and collectScrollTarget launch. Because
     * it is a SupervisorJob, one failing collector does not cancel the others. Because its parent
     * is the viewModelScope job, it also ends when the view model is cleared. It is null until
     * onViewStarted runs, and every launch(viewJob!!) depends on that.
     */
    private var viewJob: Job? = null

    var phoneNumber: String? = null
    /**
     * openPendingItem reads this. When it is null, openPendingItem returns without doing anything.
     */
    var pendingItemId: String? = null

    var loaded = false

    private val _uiState = MutableStateFlow(TrackingListViewState())
    /**
     * This exposes the state flow read-only. It starts from a default TrackingListViewState.
     */
    val uiState: StateFlow<TrackingListViewState> = _uiState

    /**
     * Items are grouped by list; every lookup calls flatten() and matches on itemId or shipmentId.
     * Lookups that use first() throw NoSuchElementException when nothing matches, and those that
     * use firstOrNull get null. With the empty default, handlers that use first() or !! fail until
     * a list is assigned.
     */
    var shipments: List<List<TrackingItemData>> = emptyList()

    /**
     * This has no replay and no buffer, so an emission made while nobody is collecting events is
     * not delivered to later collectors.
     */
    private val eventChannel = MutableSharedFlow<Unit>()
    val events: SharedFlow<Unit> = eventChannel

    init {
        // This runs once per view model instance and sends one event when the repository says the
        // sync prompt should be shown.
        viewModelScope.launch {
            if (trackingCommonRepository.shouldShowSyncPrompt()) {
                eventChannel.emit(Unit)
            }
        }
    }

    /**
     * The order of steps matters here. loadData reads trackingStarted and direction, and both
     * loadData and collectScrollTarget launch with viewJob!!. So the fields and the new job must
     * be set before either call.
     */
    fun onViewStarted(
        direction: Direction,
        scrollToTop: () -> Unit,
        scrollToShipment: (ShipmentId) -> Unit,
        trackingCoreModelSyncServiceEnabled: Boolean = false,
    ) {
        this.trackingStarted = trackingCoreModelSyncServiceEnabled
        this.direction = direction
        viewJob?.cancel()
        viewJob = SupervisorJob(viewModelScope.coroutineContext[Job])
        loadData(scrollToTop, scrollToShipment)
        // Each call to onViewStarted cancels the previous collectors and launches new ones.
        collectScrollTarget(scrollToShipment)
    }

    private fun collectScrollTarget(scrollToShipment: (ShipmentId) -> Unit) {
        // Each emitted ShipmentId is passed to scrollToShipment for as long as this viewJob lives.
        // If this runs before onViewStarted has created viewJob, it throws NullPointerException.
        viewModelScope.launch(viewJob!!) {
            mainRepository.observeScrollTarget().collect { scrollToShipment(it) }
        }
    }

    private fun loadData(scrollToTop: () -> Unit, scrollToShipment: (ShipmentId) -> Unit) {
        if (!trackingStarted) {
            // The trace name is the fixed prefix plus the lowercased direction name, so each
            // direction is measured under its own trace.
            trackingLoad = PerformanceTrace("tracking_list_load_${direction.name.lowercase()}")
                .apply { start() }
        }

        viewModelScope.launch(viewJob!!) {
            // combine emits only after all eleven flows have each emitted at least once, and then
            // emits again whenever any of them changes. The combined list is thrown away. The
            // collector only uses each emission as a signal, so scrollToTop runs on every
            // emission, not just the first.
            combine(
                mainRepository.observeShipments(),
                mainRepository.observeItems(direction),
                mainRepository.observeItemExtras(direction),
                mainRepository.observeBanners(),
                mainRepository.observeSections(direction),
                mainRepository.observeProfile(),
                mainRepository.observeSettings(),
                mainRepository.observePickupConfig(),
                mainRepository.observeConsents(),
                mainRepository.observeRefreshState(),
                mainRepository.observeSyncState(),
            ) { values -> values.toList() }
                .collect {
                    // Stopping and clearing here means only the first emission ends the trace.
                    // Setting trackingStarted to true means a later loadData in the same session
                    // skips the trace, unless onViewStarted resets the flag.
                    trackingLoad?.stop()
                    trackingLoad = null
                    trackingStarted = true
                    scrollToTop()
                }
        }
        viewModelScope.launch(viewJob!!) {
            mainRepository.observeScrollToTop().collect { scrollToTop() }
        }
        // This launch is not attached to viewJob. A later onViewStarted does not cancel it, and it
        // runs until it finishes or the view model is cleared.
        viewModelScope.launch {
            mainRepository.refresh()
        }
        viewModelScope.launch(viewJob!!) {
            mainRepository.observeBannerUpdates().collect { banner = it }
        }
    }

    /**
     * handleShareCodeClicked checks shareInfoShown before showing the Danish collect-code info
     * dialog. Setting it here stops that dialog from showing on later shares.
     */
    fun onShareInfoShown() {
        viewModelScope.launch {
            preferencesRepository.updatePreferences { it.copy(shareInfoShown = true) }
        }
    }

    fun syncShareInfoVersion() {
        viewModelScope.launch {
            // first() takes the config value that is current now, suspending until one is
            // available, and stores only its shareInfoVersion.
            val version = remoteConfigRepository.config.first().shareInfoVersion
            preferencesRepository.updatePreferences { it.copy(shareInfoVersion = version) }
        }
    }

    /**
     * An item opens only when pendingItemId is set and shouldOpenItem agrees, given the login
     * state, the current country and whether a shipment exists for the id.
     */
    suspend fun openPendingItem(openItemDetails: (ItemId) -> Unit) {
        val itemId = pendingItemId ?: return
        val country = mainRepository.currentCountry()
        val isLoggedIn = mainRepository.isLoggedIn()
        if (shouldOpenItem(itemId, isLoggedIn, country, hasShipment(itemId))) {
            withContext(ioDispatcher) { }
            openItemDetails(ItemId(itemId))
        }
    }

    suspend fun checkTrackingCommonState(onState: (Any?) -> Unit) {
        // onState is called only when the repository reports the feature enabled, with the common
        // state's current value. Otherwise nothing is called.
        if (trackingCommonRepository.observeEnabled().first()) {
            onState(mainRepository.observeCommonState().first())
        }
    }

    suspend fun findShipment(id: String) = mainRepository.findShipment(id)

    private suspend fun hasShipment(itemId: String): Boolean = mainRepository.hasShipment(itemId)

    /**
     * This returns null both when no item in shipments has this id and when the matching item has
     * no access code.
     */
    fun getAccessCode(itemId: ItemId): String? {
        return shipments.flatten().firstOrNull { it.itemId == itemId }?.accessCode
    }

    /**
     * Like getAccessCode, a missing item and a missing label type both give null.
     */
    fun getQRCodeLabelType(itemId: ItemId): LabelType? {
        return shipments.flatten().firstOrNull { it.itemId == itemId }?.labelType
    }

    fun logItemAnalytics(itemId: ItemId) {
        // An item id that is not in shipments logs nothing and returns quietly.
        val item = shipments.flatten().firstOrNull { it.itemId == itemId } ?: return
        BankIdCollectAnalytics.trackItemShown(
            TrackingScreen.TrackingList,
            itemId.id,
            toAnalyticsServiceType(mainRepository.serviceTypeOf(item)),
        )
    }

    fun onAccessCodeShown(itemId: ItemId, analyticsItemData: TrackingCodeInfo) {
        viewModelScope.launch {
            mainRepository.onCodeShown(itemId, analyticsItemData)
        }
    }

    fun onShareConsentAccepted(type: ShareType) {
        // Both SydaTix share types share one consent; share types not listed here store no
        // consent.
        when (type) {
            ShareType.SydatixSigned -> mainRepository.acceptSydaTixShareConsent()
            ShareType.SydatixBankId -> mainRepository.acceptSydaTixShareConsent()
            ShareType.SysaLor -> mainRepository.acceptSysaLorShareConsent()
            ShareType.HomeDeliverySysaLor -> mainRepository.acceptHomeDeliveryShareConsent()
            ShareType.PakkeboksCode -> mainRepository.acceptPakkeboksShareConsent()
            ShareType.GenericJalleVanCode -> mainRepository.acceptJalleVanShareConsent()
            else -> Unit
        }
    }

    fun onBannerClicked(banner: ProfileBannerState) {
        viewModelScope.launch {
            mainRepository.dismissBanner(banner)
        }
    }

    /**
     * Flex version 1 opens the flex flow at once. Any other version shows a dialog whose confirm
     * action marks the flow opened and then opens it. For example, version 2 with
     * FlexSelectDeliveryOption shows SelectDeliveryOption with version 2 passed along.
     * FlexChangeServicePoint shares the ChangeDelivery dialog with FlexChangeDelivery.
     */
    fun handleFlexClicked(
        shipmentId: ShipmentId,
        action: TrackingAction,
        preselectedServicePoint: String,
        servicePointType: String?,
        openFlexFlow: (ShipmentId, String, String?) -> Unit,
        displayChangeDeliveryDialog: (DeliveryDialogType, String, Int, Any?, () -> Unit) -> Unit,
    ) {
        viewModelScope.launch {
            val flexVersion = mainRepository.getFlexVersion(shipmentId)
            if (flexVersion == 1) {
                mainRepository.onFlexFlowOpened()
                openFlexFlow(shipmentId, preselectedServicePoint, servicePointType)
                return@launch
            }
            // The message is fetched before the action is checked, so an unsupported action still
            // makes this call before the when below throws IllegalArgumentException inside the
            // coroutine.
            val message = mainRepository.getDialogMessage(shipmentId)
            val dialogType = when (action) {
                TrackingAction.FlexChangeDelivery -> DeliveryDialogType.ChangeDelivery
                TrackingAction.FlexChangeServicePoint -> DeliveryDialogType.ChangeDelivery
                TrackingAction.FlexSelectDeliveryOption -> DeliveryDialogType.SelectDeliveryOption
                else -> throw IllegalArgumentException("Cannot handle click for action $action")
            }
            displayChangeDeliveryDialog(
                dialogType,
                message,
                flexVersion,
                mainRepository.getDialogDetails(shipmentId),
            ) {
                mainRepository.onFlexFlowOpened()
                openFlexFlow(shipmentId, preselectedServicePoint, servicePointType)
            }
        }
    }

    /**
     * The analytics event is sent before the version check, so every click is counted. Version 1
     * or useFallbackLink skips the dialog. Otherwise the ChangeDelivery dialog's confirm action
     * loads the same fallback link.
     */
    fun handleChangeDeliveryClicked(
        shipmentId: ShipmentId,
        useFallbackLink: Boolean,
        displayChangeDeliveryDialog: (DeliveryDialogType, String, Int, Any?, () -> Unit) -> Unit,
        loadFallbackLink: (ShipmentId) -> Unit,
    ) {
        viewModelScope.launch {
            TrackingAnalytics.trackChangeDeliveryClicked(AnalyticsEvent.Origin.TrackingList)
            val flexVersion = mainRepository.getFlexVersion(shipmentId)
            if (flexVersion == 1 || useFallbackLink) {
                loadFallbackLink(shipmentId)
                return@launch
            }
            val message = mainRepository.getDialogMessage(shipmentId)
            displayChangeDeliveryDialog(
                DeliveryDialogType.ChangeDelivery,
                message,
                flexVersion,
                mainRepository.getDialogDetails(shipmentId),
            ) {
                loadFallbackLink(shipmentId)
            }
        }
    }

    fun onSwiped(id: String) {
        viewModelScope.launch {
            mainRepository.removeItem(id)
        }
    }

    /**
     * When the repository requires a BankID check, the shipment is handed to requestBankIdCheck
     * with no failure callback, and the item is not opened. The item opens, with its analytics,
     * only when no check is required.
     */
    fun handleStartedDeliveryClicked(
        itemId: ItemId,
        shipmentId: String,
        analyticsData: AnalyticsData2,
        openItemDetails: (ItemId) -> Unit,
    ) {
        if (mainRepository.isBankIdCheckRequired()) {
            mainRepository.requestBankIdCheck(
                CheckedShipment(
                    shipmentId = shipmentId,
                    analyticsData = analyticsData,
                    onFailure = null,
                ),
            )
            return
        }
        openItem(itemId, analyticsData.itemAnalytics, openItemDetails)
    }

    /**
     * This does nothing when no BankID check is required. The same CheckedShipment is built as in
     * handleStartedDeliveryClicked.
     */
    fun handlePungoCtaClicked(shipmentId: String, analyticsData: AnalyticsData2) {
        if (mainRepository.isBankIdCheckRequired()) {
            mainRepository.requestBankIdCheck(
                CheckedShipment(
                    shipmentId = shipmentId,
                    analyticsData = analyticsData,
                    onFailure = null,
                ),
            )
        }
    }

    /**
     * The open event is tracked before the navigation callback runs.
     */
    private fun openItem(itemId: ItemId, itemAnalytics: ItemAnalytics, openItemDetails: (ItemId) -> Unit) {
        TrackingAnalytics.trackItemOpened(itemAnalytics)
        openItemDetails(itemId)
    }

    fun handleEditCodeClicked(
        itemId: ItemId,
        analyticsItemData: TrackingCodeInfo,
        openPickupCodeView: (ItemId) -> Unit,
        openDoorCodeView: (ItemId) -> Unit,
    ) {
        // The analytics call runs at once, before the coroutine asks for the door code. A null
        // door code opens the pickup code view, and any other value opens the door code view.
        TrackingAnalytics.trackCodeClicked(
            analyticsItemData.codeType,
            analyticsItemData.status,
            analyticsItemData.product,
            analyticsItemData.carrier,
            TrackingAnalytics.ViewLocation.List,
        )
        viewModelScope.launch {
            val codeType = mainRepository.getDoorCode(itemId)
            if (codeType == null) {
                openPickupCodeView(itemId)
            } else {
                openDoorCodeView(itemId)
            }
        }
    }

    /**
     * Preconditions: shipments must hold an item with this shipmentId, or first() throws
     * NoSuchElementException, and that item's printLabelUrl must be non-null, or the !! throws
     * NullPointerException.
     */
    fun handleDeliveryClicked(
        itemId: ItemId,
        shipmentId: ShipmentId,
        openPrintShippingLabel: (ItemId, ShipmentId, String, String, String?) -> Unit,
    ) {
        val shipment = shipments.flatten().first { it.shipmentId == shipmentId }
        openPrintShippingLabel(
            itemId,
            shipmentId,
            shipmentTitle(shipment, shipmentId),
            shipment.printLabelUrl!!,
            shipment.printLabelFormat,
        )
    }

    /**
     * The return URI and flex version are fetched before any branch, so the dialog's confirm
     * action can reuse returnUri later. Version 1, or mode None or Find, goes straight to
     * handleReturnClicked. Otherwise Select, Book and Change map to their dialogs, and any other
     * mode throws.
     */
    fun handlePickUpClicked(
        shipmentId: ShipmentId,
        selectionMode: SelectionMode,
        handleReturnClicked: (ShipmentId, SelectionMode, Uri?, DropOffData?, Boolean) -> Unit,
        displayChangeDeliveryDialog: (DeliveryDialogType, String, Int, Any?, () -> Unit) -> Unit,
    ) {
        viewModelScope.launch {
            val returnUri = mainRepository.getReturnUri(shipmentId)
            val flexVersion = mainRepository.getFlexVersion(shipmentId)
            // For example, version 2 with Book gives the BookPickup dialog, and its confirm passes
            // null drop-off data and false. Version 1 with Book takes this direct path instead.
            if (flexVersion == 1 || selectionMode == SelectionMode.None || selectionMode == SelectionMode.Find) {
                // This matches on the inner id string rather than on the ShipmentId value. If no
                // shipment matches, it throws NoSuchElementException.
                val shipment = shipments.flatten().first { it.shipmentId.id == shipmentId.id }
                handleReturnClicked(
                    shipmentId,
                    selectionMode,
                    returnUri,
                    shipment.toDropOffData(),
                    mainRepository.observePickupConfig().first().isEnabled(
                        shipment.countryCode ?: mainRepository.currentCountry().countryCode,
                        shipment.productCode,
                        shipment.additionalServices,
                    ),
                )
                return@launch
            }
            val message = mainRepository.getDialogMessage(shipmentId)
            val dialogType = when (selectionMode) {
                SelectionMode.Select -> DeliveryDialogType.SelectReturnOption
                SelectionMode.Book -> DeliveryDialogType.BookPickup
                SelectionMode.Change -> DeliveryDialogType.ChangePickup
                else -> throw IllegalArgumentException("Cannot handle click for selection mode $selectionMode")
            }
            displayChangeDeliveryDialog(
                dialogType,
                message,
                flexVersion,
                mainRepository.getDialogDetails(shipmentId),
            ) {
                handleReturnClicked(shipmentId, selectionMode, returnUri, null, false)
            }
        }
    }

    /**
     * The checks run in a fixed order, and the first one that applies shows its dialog and ends
     * the coroutine. The order is: the send/return block, the Danish restriction, login, BankID
     * consent, SydaTix consent and ownership, registration, the three collect and access code
     * consents, the Danish info dialog, and finally the courier dialog or share link.
     */
    fun handleShareCodeClicked(
        itemId: ItemId,
        showCannotShareJalleVanSendReturn: () -> Unit,
        showCannotShareDKSysaLor: () -> Unit,
        showShareCodeError: (ShareCodeError) -> Unit,
        openShareCodeConsent: (ShareType, String, Boolean, ItemId) -> Unit,
        showShareInfoSysaLorDk: (String, Boolean, ItemId) -> Unit,
        showNoCourierSharingDialog: () -> Unit,
        openShareLink: (String) -> Unit,
        showShareCodeNetworkError: (Boolean) -> Unit,
    ) {
        viewModelScope.launch {
            // An item id that is not in shipments throws NullPointerException here.
            val item = shipments.flatten().firstOrNull { it.itemId == itemId }!!

            val shareData = mainRepository.getShareData(item, direction)
            if (shareData.isJalleVanSendOrReturn) {
                showCannotShareJalleVanSendReturn()
                return@launch
            }

            // A restricted collect code blocks sharing only when the Denmark rules toggle is on,
            // the code is shareable and the selected country is Denmark. All three must hold.
            if (featureToggleRepository.isDenmarkShareRulesEnabled() &&
                shareData.sysaLor.hasShareableCode() &&
                commonPreferences.selectedCountry == SupportedCountry.Denmark
            ) {
                if (shareData.sysaLor?.isRestricted == true) {
                    showCannotShareDKSysaLor()
                    return@launch
                }
            }

            val sydaTixSharingEnabled = featureToggleRepository.isSydaTixSharingEnabled()
            // The message is built before the login, consent and ownership checks. On the SydaTix
            // path this already calls createShareLink, and on failure it runs an error callback
            // itself.
            val shareMessage = getShareMessageContent(
                shareData,
                sydaTixSharingEnabled,
                item,
                showShareCodeNetworkError,
                showShareCodeError,
            )
            val itemExtras = mainRepository.observeItemExtras(direction).first()
            // Registration is required when requiredRegistration returns non-null for the item's
            // state. That state is mapped from the item and its extras in the current direction.
            val registrationRequired = requiredRegistration(
                toRegistrationState(item, mapItemState(item, findItemExtras(item, itemExtras))),
            ) != null
            // On the SydaTix path, a null message comes after getShareMessageContent has already
            // shown an error, so returning quietly here avoids a second error.
            if (shareMessage == null) return@launch

            // Logged-out users are stopped here before any consent dialog, so a BankID item never
            // reaches the SydaTix consent branches without a session.
            if (!encryptedPreferencesRepository.isLoggedIn() && item.requiresBankId && sydaTixSharingEnabled) {
                showShareCodeError(ShareCodeError.Login)
                return@launch
            }
            // A BankID-signed item always goes to its own consent screen, ahead of the generic
            // SydaTix consent check below, even if SydaTix consent was already given.
            if (item.hasBankIdSigning && item.requiresBankId && sydaTixSharingEnabled) {
                openShareCodeConsent(ShareType.SydatixBankId, shareMessage, item.hasBankIdSigning, itemId)
                return@launch
            }
            // Without stored SydaTix consent, an item the user does not own is refused before any
            // consent is asked. An owned item opens the consent screen.
            if (shareData.sydaTixShare != null && !mainRepository.hasSydaTixShareConsent() && sydaTixSharingEnabled) {
                if (!item.isOwnedByUser) {
                    showShareCodeError(ShareCodeError.NotOwned)
                    return@launch
                }
                openShareCodeConsent(ShareType.SydatixSigned, shareMessage, false, item.itemId)
                return@launch
            }
            // This handles the case where consent was already given and the item is still not
            // owned. Sharing is refused with the same NotOwned error.
            if (shareData.sydaTixShare != null && !item.isOwnedByUser && sydaTixSharingEnabled) {
                showShareCodeError(ShareCodeError.NotOwned)
                return@launch
            }
            // Registration only blocks sharing for BankID items with SydaTix sharing enabled;
            // other items fall through to the collect code rules.
            if (registrationRequired && item.requiresBankId && sydaTixSharingEnabled) {
                showShareCodeError(ShareCodeError.Register)
                return@launch
            }
            // Collect codes need separate consents for pickup and home delivery. Once
            // onShareConsentAccepted has stored the matching consent, the next click passes these
            // checks and goes on.
            if (shareData.sysaLor.isCollectable() && !shareData.isHomeDelivery &&
                !mainRepository.hasSysaLorShareConsent()
            ) {
                openShareCodeConsent(ShareType.SysaLor, shareMessage, false, itemId)
                return@launch
            }
            if (shareData.sysaLor.isCollectable() && shareData.isHomeDelivery &&
                !mainRepository.hasHomeDeliveryShareConsent()
            ) {
                openShareCodeConsent(ShareType.HomeDeliverySysaLor, shareMessage, false, itemId)
                return@launch
            }
            if (shareData.accessCode is ShareData.PakkeboksCode && !mainRepository.hasPakkeboksShareConsent()) {
                openShareCodeConsent(ShareType.PakkeboksCode, shareMessage, false, itemId)
                return@launch
            }

            // Danish collect codes get an info dialog first, unless it has already been shown
            if (!preferencesRepository.getPreferences().shareInfoShown) {
                if (featureToggleRepository.isDenmarkShareRulesEnabled() &&
                    shareData.countryCode == SupportedCountry.Denmark.countryCode &&
                    shareData.canShareSysaLor
                ) {
                    // A code that is ready for pickup, unverified and held by a user who is not
                    // identified shows the info dialog. Its flag is always false here, because
                    // isIdentified is false and so needsStepUp() && isIdentified is false.
                    if (shareData.status == TrackingStatus.ReadyForPickup ||
                        shareData.status == TrackingStatus.ReadyForPickupRecommended
                    ) {
                        if (shareData.sysaLor?.verification == CollectCodeVerification.UserNotVerified &&
                            !shareData.isIdentified
                        ) {
                            showShareInfoSysaLorDk(
                                shareMessage,
                                shareData.sysaLor.needsStepUp() && shareData.isIdentified,
                                itemId,
                            )
                            return@launch
                        }
                    }
                    // Here the flag passed on is always true, since the surrounding condition is
                    // the same expression.
                    if (shareData.sysaLor.needsStepUp() && shareData.isIdentified) {
                        showShareInfoSysaLorDk(
                            shareMessage,
                            shareData.sysaLor.needsStepUp() && shareData.isIdentified,
                            itemId,
                        )
                        return@launch
                    }
                }
            }

            // A Danish courier delivery shows the no-sharing dialog instead of a link whenever the
            // rules toggle is on. This applies even after all the consents above have been given.
            if (featureToggleRepository.isDenmarkShareRulesEnabled() &&
                shareData.countryCode == SupportedCountry.Denmark.countryCode &&
                isCourierDelivery(shareData.deliveryMethod)
            ) {
                showNoCourierSharingDialog()
            } else {
                openShareLink(shareMessage)
            }
        }
    }

    /**
     * Both callers pass the SydaTix sharing toggle as showSmartLabelVirtuallyExpired, so that
     * parameter decides whether a backend share link is created. Only the SydaTix path calls the
     * error callbacks. The other branches build the text locally.
     */
    private suspend fun getShareMessageContent(
        shareData: ShareData,
        showSmartLabelVirtuallyExpired: Boolean,
        trackingItem: TrackingItemData,
        showBankIdError: (Boolean) -> Unit,
        showInvalid: (ShareCodeError) -> Unit,
    ): String? {
        // SydaTix shares need a link created by the backend
        if (shareData.sydaTixShare != null && showSmartLabelVirtuallyExpired) {
            // The non-null assertions hold because sydaTixShare was checked just above; reading it
            // twice assumes the value does not change in between.
            val request = LinkUtils.sydaTixLinkRequest(
                shareData.trackingId,
                trackingItem.itemId.id,
                shareData.sydaTixShare!!.boxId,
                shareData.sydaTixShare!!.token,
            )
            // On failure, a logged-in user gets showBankIdError with whether the error was a
            // network error, and a logged-out user gets the Login error. Both cases return null.
            return when (val result = mainRepository.createShareLink(request)) {
                is ApiResult.Failure -> {
                    if (encryptedPreferencesRepository.isLoggedIn()) {
                        showBankIdError(result.error.isNetworkError())
                    } else {
                        showInvalid(ShareCodeError.Login)
                    }
                    null
                }

                is ApiResult.Success -> {
                    val link = result.value.link
                    // A successful response without a link is treated as an error that is not a
                    // network error.
                    if (link == null) {
                        showBankIdError(false)
                        null
                    } else {
                        // The sender name falls back to a fixed string resource when the item has
                        // none.
                        context.getString(
                            R.string.share_let_others_collect_message,
                            trackingItem.senderName ?: context.getString(R.string.zendeno),
                            LinkUtils.formatLink(link),
                        )
                    }
                }
            }
        }

        // The branches are tried in order. A shareable collect code comes first. Next is the typed
        // access-code subtype, which must come before the generic accessCode check because that
        // check is also true for it. Then come any other access code, the SMS text when hasSysaLor
        // is true, and finally the plain tracking link.
        return when {
            shareData.sysaLor.hasShareableCode() -> {
                LinkUtils.sysaLorLink(
                    shareData.trackingId,
                    shareData.senderName,
                    shareData.sysaLor!!.code,
                )
            }

            shareData.accessCode is ShareData.KeskoSPCode -> {
                val code = (shareData.accessCode as ShareData.KeskoSPCode).code
                val accessCodeType = (shareData.accessCode as ShareData.KeskoSPCode).type
                // An access code whose type is null is sent with the PinCode query string.
                LinkUtils.keskoLink(
                    shareData.senderName,
                    code,
                    accessCodeType?.toQueryString() ?: AccessInfo.Code.Type.PinCode.toQueryString(),
                )
            }

            shareData.accessCode != null -> {
                LinkUtils.accessCodeLink(
                    shareData.trackingId,
                    shareData.senderName,
                    shareData.accessCode!!.code,
                )
            }

            shareData.hasSysaLor -> {
                val description = context.getString(R.string.sysaLor_shareParcelSMS_text)
                LinkUtils.smsText(description, shareData.senderName)
            }

            else -> LinkUtils.trackingLink(shareData.trackingId)
        }
    }

    /**
     * Both branches build the same StepUp with source List and a null last argument. Only the box
     * type differs: BigBox when the repository reports a big box, MyBox otherwise.
     */
    fun handleStepUpClicked(
        shareType: ShareType? = null,
        itemId: String,
        openStepUpIdentify: (BankIdSigningExtras.StepUp, ShareType?) -> Unit,
    ) {
        viewModelScope.launch {
            if (mainRepository.isBigBox(itemId)) {
                openStepUpIdentify(
                    BankIdSigningExtras.StepUp(
                        itemId,
                        BankIdSigningExtras.StepUp.BoxType.BigBox,
                        BankIdSigningExtras.StepUp.Source.List,
                        null,
                    ),
                    shareType,
                )
            } else {
                openStepUpIdentify(
                    BankIdSigningExtras.StepUp(
                        itemId,
                        BankIdSigningExtras.StepUp.BoxType.MyBox,
                        BankIdSigningExtras.StepUp.Source.List,
                        null,
                    ),
                    shareType,
                )
            }
        }
    }

    fun handlePickupSmallBoxClicked(
        itemId: ItemId,
        openSydaTixPickupFlow: (SydaTixIntentData) -> Unit,
        openPickupCodeView: (ItemId) -> Unit,
        openDoorCodeView: (ItemId) -> Unit,
    ) {
        viewModelScope.launch {
            // Without a door code, SydaTix items open the pickup flow and items with a pickup code
            // open the code view; items with neither do nothing.
            if (mainRepository.getDoorCode(itemId) == null) {
                val item = shipments.flatten().firstOrNull { it.itemId == itemId }
                    ?: return@launch

                if (item.isSydaTix) {
                    openSydaTixPickupFlow(SydaTixIntentData(itemId, SydaTixType.MyBox, SydaTixMode.Pickup))
                } else if (item.hasPickupCode) {
                    openPickupCodeView(itemId)
                }
            } else {
                openDoorCodeView(itemId)
            }
        }
    }

    /**
     * An explicit mode wins. Otherwise the mode comes from the item's box reservation: Send gives
     * DropOffSend and Return gives DropOffReturn. The !! throws NullPointerException when the item
     * is not in shipments or has no reservation. The mode is resolved synchronously, before the
     * launch.
     */
    fun handleOpenSydaTixMapClicked(
        itemId: ItemId,
        sydaTixType: SydaTixType,
        openSydaTixFlow: (SydaTixIntentData) -> Unit,
        sydaTixModeIn: SydaTixMode? = null,
    ) {
        val sydaTixMode = sydaTixModeIn ?: run {
            val boxReservationMode = shipments.flatten()
                .firstOrNull { it.itemId == itemId }
                ?.boxReservation
                ?.mode
            when (boxReservationMode!!) {
                BoxReservationMode.Send -> SydaTixMode.DropOffSend
                BoxReservationMode.Return -> SydaTixMode.DropOffReturn
            }
        }
        val sydaTixData = SydaTixIntentData(itemId, sydaTixType, sydaTixMode)

        viewModelScope.launch {
            openSydaTixFlow(sydaTixData)
        }
    }

    fun handlePrintLabelClicked(
        shipmentId: ShipmentId,
        openPrintShippingLabel: (ShipmentId, String, String, OutgoingCodeType) -> Unit,
    ) {
        val shipment = shipments.flatten().first { it.shipmentId == shipmentId }
        // Finland gets a barcode label. Every other selected country gets a QR code.
        val codeType = if (commonPreferences.selectedCountry == SupportedCountry.Finland) {
            OutgoingCodeType.BARCODE
        } else {
            OutgoingCodeType.QR_CODE
        }
        // This has the same preconditions as handleDeliveryClicked: the shipment must be in
        // shipments and printLabelUrl must be non-null.
        openPrintShippingLabel(
            shipmentId,
            shipmentTitle(shipment, shipmentId),
            shipment.printLabelUrl!!,
            codeType,
        )
    }

    fun onStepUpCompleted(
        itemId: ItemId,
        showShareCodeError: (ShareCodeError) -> Unit,
        showShareCodeNetworkError: (Boolean) -> Unit,
        showShareMenu: (String) -> Unit,
    ) {
        // The item is looked up before the refresh, and the lookup throws NullPointerException if
        // it is missing.
        viewModelScope.launch {
            val item = shipments.flatten().firstOrNull { it.itemId == itemId }!!
            // The step-up flag is stored before the refresh, so it stays set even when the refresh
            // fails.
            preferencesRepository.updatePreferences { it.copy(hasCompletedStepUp = true) }

            val result = mainRepository.refreshShipments()
            // A failed refresh is only logged. No callback runs, so the user sees no share menu
            // and no error.
            if (result is ApiResult.Failure) {
                result.error.logError("Could not refresh after leveling up with mit-id")
                return@launch
            }
            ErrorLogger.log("XXX done: ${LocalTime.now()}")

            val shareData = mainRepository.getShareData(item, direction)
            // The rebuilt share data must now have a shareable collect code. Without one, an error
            // is logged and no callback runs.
            if (!shareData.sysaLor.hasShareableCode()) {
                IllegalStateException().logError("No collect code after refresh")
                return@launch
            }
            val shareMessage = getShareMessageContent(
                shareData,
                featureToggleRepository.isSydaTixSharingEnabled(),
                item,
                showShareCodeNetworkError,
                showShareCodeError,
            )
            // Both null and empty messages are logged instead of shown. Any error callback has
            // already been run by getShareMessageContent.
            if (!shareMessage.isNullOrEmpty()) {
                showShareMenu(shareMessage)
            } else {
                IllegalStateException().logError("No shareLink url produced")
            }
        }
    }
}
