/*
 * Books the delivery instruction held in flexStateHolder as soon as the view model is created, and
 * publishes loading, error or confirmation screens as a LoadingScreenViewState flow. postSelection
 * resets the screen and chooses a path. A JalleVan optional service point books the point, fetches
 * a pending locker-access link and polls that link in its own coroutine. Every other instruction
 * submits its options, then posts the selection link. Success goes through startAutoRefresh to
 * loadConfirmationState, and failures go through showApiError or showFlexError, which also record
 * analytics. All paths read flexStateHolder, which must already hold a selected instruction with a
 * free selection link and, for the error and confirmation paths, a flexObject.
 */
package app.flex.selection

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.rules.DenmarkRules
import app.core.InstantFormatter
import app.core.PickupLocationType
import app.delivery.instruction.FlexShipmentRepository
import app.dispatch.ApiResult
import app.errorreporting.ErrorReporter
import app.errorreporting.ErrorUtils
import app.errors.toRemoteName
import app.flex.apiErrorToState
import app.flex.flexApiErrorToState
import app.loadingscreen2.LoadingScreenViewState
import app.loadingscreen2.doneButton
import app.resources2.StringIds
import app.settings3.SettingsStore
import app.tracking2.ConnectionError
import app.tracking2.FlexAnalytics
import app.ui.compose.SpinnerState
import account.EncryptedPreferencesRepository
import apiservice.DeliveryToOptionalServicePointOptionsBody
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import com.zendeno.data.ShipmentId
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.flex.network.nodes.SelectionLink
import com.zendeno.location.ServicePointType
import delivery.ServicePointLookup
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import app.location.PickupLocationRepository
import app.config3.ConsentManager

/**
 * Each outcome path ends by writing either an error state or the confirmation state into
 * mutableUiState; deliveryEditable is set only when a confirmation is built.
 */
class FlexSelectionViewModel(
    private val context: Context,
    private val flexStateHolder: FlexStateHolder,
    private val flexRepository: FlexShipmentRepository,
    private val locationRepository: PickupLocationRepository,
    private val flexShipmentInfoRepository: ServicePointLookup,
    private val dateFormatRepository: InstantFormatter,
    private val commonPreferences: SettingsStore,
    private val featureToggleRepository: ConsentManager,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository
) : ViewModel() {

    /**
     * Computed once at construction from the instruction selected at that moment: a JalleVan
     * optional service point gets the parcel-locker booking title, and every other instruction
     * gets the generic updating title. postSelection reuses this same value, so a retry shows this
     * title even if the selected instruction has changed since.
     */
    private val initialState: LoadingScreenViewState =
        LoadingScreenViewState(
            screenType = LoadingScreenViewState.ScreenType.Loading(SpinnerState.Loading),
            title = LoadingScreenViewState.Title.Plain(
                if (flexStateHolder.selectedInstruction is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint
                    && (flexStateHolder.selectedInstruction as DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint).locationType == PickupLocationType.JalleVan
                ) {
                    StringIds.deliveryToOptionalServicePoint_confirm_book_parcelLocker_title
                } else {
                    StringIds.flex_updating_delivery_loading
                }
            ),
            description = null,
            buttons = emptyList()
        )
    private val mutableUiState = MutableStateFlow(initialState)
    /**
     * Gives the current state to synchronous callers, while uiStateFlow exposes the same flow
     * read-only to collectors.
     */
    val uiState: LoadingScreenViewState
        get() = mutableUiState.value
    val uiStateFlow: StateFlow<LoadingScreenViewState> = mutableUiState
    /**
     * Starts false, is written only by loadConfirmationState from the Denmark eligibility check,
     * and is not reset by a later error or retry.
     */
    private var deliveryEditable = false

    /**
     * Starts a further posting attempt after the one launched by init, for example as a retry from
     * an error screen; each attempt first returns the screen to initialState.
     */
    fun confirmSelection() {
        viewModelScope.launch {
            postSelection()
        }
    }

    /**
     * Posting begins during construction, so the selected instruction must already be in
     * flexStateHolder; otherwise requireNotNull in postSelection throws inside this coroutine.
     */
    init {
        viewModelScope.launch {
            postSelection()
        }
    }

    /**
     * Records the failed booking, then replaces the screen with the state mapped by
     * flexApiErrorToState. The first flag is true when flexObject has no latestSelection.
     * NetworkError counts as no connection and every other error as a general error.
     * LatestParcelStateError takes its message from the nested parcel-locker error state. Both
     * state-holder fields are force-unwrapped, so they must be set.
     */
    private fun showFlexError(error: FlexApiError) {
        val selectedInstruction = flexStateHolder.selectedInstruction!!
        val flexObject = flexStateHolder.flexObject!!
        FlexAnalytics.instance.trackFlexFailed(
            flexObject.latestSelection == null,
            when (error) {
                is FlexApiError.NetworkError -> ConnectionError.NoConnection
                else -> ConnectionError.Error
            },
            errorMessage = when (error) {
                is FlexApiError.LatestParcelStateError -> error.parcelLockerErrorState.message
                else -> error.message
            },
            selectedInstruction.modeOfDelivery
        )
        mutableUiState.value = flexApiErrorToState(error)
    }

    private suspend fun reserveJalleVan(url: String) {
        // Polls up to six times, five seconds apart, within a 30 second limit.
        withTimeoutOrNull(30_000) {
            // Counts down the remaining polls; each pass decrements it after handling the response
            // and then waits five seconds.
            var retryCount = 6
            while (retryCount > 0) {
                // Every poll sends the same url and shipment number. Only a Failure or a Success
                // whose state is "NOT_APPLICABLE" ends the loop early; any other state keeps
                // polling.
                val pendingResult = flexRepository.requestShipmentByCode(
                    url,
                    flexStateHolder.shipmentNumber
                )
                when (pendingResult) {
                    is ApiResult.Failure -> {
                        ErrorUtils.reportError(pendingResult.error, "Failed to reserve parcel box")
                        showFlexError(pendingResult.error)
                        // Returning from the block yields Unit rather than null, so the elvis
                        // branch after withTimeoutOrNull does not show a second error.
                        return@withTimeoutOrNull
                    }

                    is ApiResult.Success -> {
                        // The reservation is treated as finished only on this exact string; the
                        // confirmation flow then starts.
                        if (pendingResult.value.state == "NOT_APPLICABLE") {
                            startAutoRefresh()
                            return@withTimeoutOrNull
                        }
                    }
                }
                retryCount -= 1
                delay(5000)
            }
            // Reached only when all six polls returned a Success that was not "NOT_APPLICABLE";
            // the wait is then treated as a server error. If the 30 second limit fires first,
            // withTimeoutOrNull returns null and the same server error is shown below.
            showFlexError(FlexApiError.ServerError)
        } ?: showFlexError(FlexApiError.ServerError)
    }

    /**
     * Resetting to initialState first puts a spinner back up when a retry follows an error screen.
     * A missing selected instruction, or a selection that is not SelectionLink.Free, makes require
     * throw an IllegalArgumentException with the given message.
     */
    private suspend fun postSelection() {
        mutableUiState.value = initialState
        val selectedInstruction = requireNotNull(
            flexStateHolder.selectedInstruction
        ) {
            "There has to be a selected delivery instruction to post a selection"
        }
        val selection = requireNotNull(selectedInstruction.selection as? SelectionLink.Free) {
            "There has to be a selection link to post a selection"
        }
        // Only a JalleVan optional service point takes the locker path; other optional service
        // points go through selectFreeInstruction, which books them through submitInstruction.
        if (selectedInstruction is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint
            && selectedInstruction.locationType == PickupLocationType.JalleVan
        ) {
            selectJalleVan(selectedInstruction, selection)
        } else {
            selectFreeInstruction(selectedInstruction, selection)
        }
    }

    private suspend fun selectJalleVan(
        instruction: DeliveryInstruction,
        selection: SelectionLink.Free
    ) {
        // The parameter is typed as the general instruction, so this check enables the smart cast
        // needed to call bookServicePoint.
        require(instruction is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint)
        when (val submitResult = bookServicePoint(instruction)) {
            is ApiResult.Failure -> {
                ErrorUtils.reportError(submitResult.error, "Failed to select free instruction")
                showApiError(submitResult.error)
            }

            is ApiResult.Success -> {
                // The shipment id is sent only when isShipmentIdValid holds, otherwise null.
                // ShipmentId.of still runs on every call, because takeIf filters only after the
                // value is built.
                val nr = ShipmentId.of(flexStateHolder.shipmentNumber).value.takeIf { isShipmentIdValid() }

                // Posts the free selection link; the response is expected to carry the
                // locker-access link that the polling step needs.
                val pendingResult = flexRepository.requestDeliveryByLink(
                    link = selection.link,
                    shipmentId = nr
                )
                when (pendingResult) {
                    is ApiResult.Failure -> {
                        ErrorUtils.reportError(
                            pendingResult.error,
                            "Failed to get parcel box state"
                        )
                        showApiError(pendingResult.error)
                    }

                    is ApiResult.Success -> {
                        val pendingLockedSpaceAccess =
                            pendingResult.value.links.pendingLockedSpaceAccess
                        val link = pendingLockedSpaceAccess?.href
                        // Both the node and its href must be present; if either is missing, a
                        // FailedToParse error is shown and no polling starts.
                        if (pendingLockedSpaceAccess == null || link == null) {
                            showApiError(ApiError.FailedToParse(Error("No pendingLockedSpaceAccess link")))
                        } else {
                            // Polling runs in its own coroutine, so selectJalleVan returns before
                            // the reservation has finished; its outcome reaches the UI only
                            // through showFlexError or startAutoRefresh.
                            viewModelScope.launch {
                                reserveJalleVan(
                                    link
                                )
                            }
                        }
                    }
                }

                if (pendingResult is ApiResult.Failure) {
                    ErrorUtils.reportError(pendingResult.error, "Failed to select free instruction")
                    showApiError(pendingResult.error)
                }
            }
        }
    }

    /**
     * Returns the result of whatever must be sent before the selection link is posted.
     * Service-point and distribution-point pickups, and recipient deliveries without an options
     * link, send nothing and return Success(Unit), so selectFreeInstruction goes straight on to
     * requestDeliveryDetails.
     */
    private suspend fun submitInstruction(instruction: DeliveryInstruction): ApiResult<*> {
        return when (instruction) {
            is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint -> ApiResult.Success(
                Unit
            )

            is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint -> ApiResult.Success(
                Unit
            )

            is DeliveryInstruction.DeliveryToRecipient -> {
                val optionsLink = instruction.optionsLink ?: return ApiResult.Success(Unit)
                // The else branch covers the whole elvis chain. When proof of delivery is
                // required, the locality is null. Otherwise it is the chosen locality id, or else
                // the first locality in the rules, or null if that list is empty.
                val locality = if (instruction.options.proofOfDeliveryRequired) null else instruction.options.localityId
                    ?: instruction.optionsRules.localities.firstOrNull()?.id
                // Unlike the locality, the attended locality always falls back to the first rule
                // entry, whatever the proof-of-delivery setting.
                val attendedLocality = instruction.options.attendedLocalityId ?: instruction.optionsRules.attendedLocalities.firstOrNull()?.id

                // The two announcements are mutually exclusive. For example, with
                // proofOfDeliveryRequired true, the unattended announcement is null, and the
                // attended one is the chosen id or else the first attended rule entry.
                val unattendedAnnouncement =
                    if (instruction.options.proofOfDeliveryRequired) null else instruction.options.unattendedDeliveryAnnouncementId
                        ?: instruction.optionsRules.unattendedAnnouncements.firstOrNull()?.id
                val attendedAnnouncement =
                    if (!instruction.options.proofOfDeliveryRequired) null else instruction.options.attendedDeliveryAnnouncementId
                        ?: instruction.optionsRules.attendedAnnouncements.firstOrNull()?.id
                val options = instruction.options.copy(
                    contactMobile = instruction.options.contactMobile?.removePrefix("+"),
                    localityId = locality,
                    attendedLocalityId = attendedLocality,
                    attendedDeliveryAnnouncementId = attendedAnnouncement,
                    unattendedDeliveryAnnouncementId = unattendedAnnouncement
                )
                val nr = ShipmentId.of(flexStateHolder.shipmentNumber).value.takeIf { isShipmentIdValid() }

                flexRepository.requestDeliveryInstruction(
                    link = optionsLink,
                    shipmentId = nr,
                    options = options
                )
            }

            is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> {
                // Optional service points are booked through the same request used by the JalleVan
                // path.
                bookServicePoint(instruction)
            }
        }
    }

    /**
     * With no optionalServicePointOptions link, nothing is sent and Success(Unit) is returned.
     * Otherwise the country code, location id and remote name of the location type are posted,
     * with no contact mobile. When the link is present, locationId and locationType must be
     * non-null, or the force-unwraps throw.
     */
    private suspend fun bookServicePoint(instruction: DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint): ApiResult<*> {
        val link = instruction.optionalServicePointOptions
            ?: return ApiResult.Success(Unit)
        return flexRepository.requestDeliveryOptions(
            link = link,
            options = DeliveryToOptionalServicePointOptionsBody(
                contactMobile = null,
                countryCode = instruction.countryCode,
                preferredPostOfficeCode = instruction.locationId!!,
                preferredPostOfficeType = instruction.locationType!!.toRemoteName()
            )
        )
    }

    /**
     * Submits any options first, then posts the selection link with the shipment id if it is
     * valid. Only when both succeed does it start the confirmation flow. A failure at either step
     * is reported and shown through showApiError.
     */
    private suspend fun selectFreeInstruction(
        instruction: DeliveryInstruction,
        selection: SelectionLink.Free
    ) {
        when (val submitResult = submitInstruction(instruction)) {
            is ApiResult.Failure -> {
                ErrorUtils.reportError(submitResult.error, "Failed to select free instruction")
                showApiError(submitResult.error)
            }

            is ApiResult.Success -> {
                val nr = ShipmentId.of(flexStateHolder.shipmentNumber).value.takeIf { isShipmentIdValid() }

                when (val pendingResult =
                    flexRepository.requestDeliveryDetails(selection.link, nr)) {
                    is ApiResult.Failure -> {
                        ErrorUtils.reportError(
                            pendingResult.error,
                            "Failed to select free instruction"
                        )
                        showApiError(pendingResult.error)
                    }

                    is ApiResult.Success -> {
                        startAutoRefresh()
                    }
                }
            }
        }
    }

    /**
     * True only when a flexObject exists and its isAuthorizedTree check passes; a null flexObject
     * gives false.
     */
    private fun isShipmentIdValid() = flexStateHolder.flexObject.let { it != null && it.isAuthorizedTree() }

    /**
     * Same analytics and screen replacement as showFlexError, but for ApiError. isNetworkError
     * decides between no connection and a general error, and the screen comes from
     * apiErrorToState.
     */
    private fun showApiError(error: ApiError) {
        val selectedInstruction = flexStateHolder.selectedInstruction!!
        val flexObject = flexStateHolder.flexObject!!
        FlexAnalytics.instance.trackFlexFailed(
            flexObject.latestSelection == null,
            if (error.isNetworkError()) ConnectionError.NoConnection else ConnectionError.Error,
            errorMessage = error.message,
            selectedInstruction.modeOfDelivery
        )
        mutableUiState.value = apiErrorToState(error)
    }

    /**
     * Launches in viewModelScope and returns at once. The service-point lookup for the shipment is
     * awaited and its result discarded, so the confirmation screen appears only after that lookup
     * completes.
     */
    private suspend fun startAutoRefresh() {
        viewModelScope.launch {
            async { flexShipmentInfoRepository.findServicePoints(flexStateHolder.shipmentNumber) }.await()
            loadConfirmationState()
        }
    }

    /**
     * Builds the success screen: a check spinner, a title and description chosen by instruction
     * type, and a single done button. Before that, it stores delivery editability and records a
     * success event. It force-unwraps selectedInstruction and flexObject.
     */
    private suspend fun loadConfirmationState() {
        val selectedInstruction = flexStateHolder.selectedInstruction!!
        val flexObject = flexStateHolder.flexObject!!
        val deliveryToRecipient =
            selectedInstruction as? DeliveryInstruction.DeliveryToRecipient
        val isRecipientDelivery = deliveryToRecipient != null
        // Eligibility combines recipient delivery, the option-selection need, the user profile,
        // the encrypted preference flag and the app-rated flag; its result alone becomes
        // deliveryEditable.
        val isDenmarkEligible = DenmarkRules.isDenmarkEligible(
            isRecipientDelivery,
            flexStateHolder.needsOptionSelection(),
            commonPreferences.getUserProfile(),
            encryptedPreferencesRepository.isPreferenceEnabled(),
            commonPreferences.isAppRated()
        )
        deliveryEditable = isDenmarkEligible
        FlexAnalytics.instance.trackFlexSuccess(
            isFirstBooking = flexObject.latestSelection == null,
            shipmentId = flexStateHolder.shipmentNumber,
            modeOfDelivery = selectedInstruction.modeOfDelivery,
            deliveryLocationType = null,
            deliveryBox = deliveryToRecipient?.let {
                hasDeliveryBox(
                    it
                ).toString()
            }
        )
        val screenType = LoadingScreenViewState.ScreenType.Loading(SpinnerState.Check)
        val title: LoadingScreenViewState.Title = LoadingScreenViewState.Title.Plain(
                when (selectedInstruction) {
                    is DeliveryInstruction.DeliveryToRecipient -> {
                        // A recipient delivery that matches the existing instruction gets the
                        // updated title; otherwise it gets the first-confirmation title.
                        if (flexStateHolder.hasSameInstruction()) {
                            StringIds.flex_updating_delivery_updated
                        } else {
                            StringIds.flex_home_delivery_confirmation_title
                        }
                    }

                    is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint,
                    is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint,
                    is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint -> {
                        StringIds.flex_confirmation_pickup_confirmed
                    }
                }
            )
        val description: LoadingScreenViewState.Description? = when (selectedInstruction) {
            is DeliveryInstruction.DeliveryToRecipient -> {
                // The start of the time slot is formatted and inserted into either the "we will
                // deliver" or the "see you on" text, depending on needsOptionSelection.
                val deliveryTime = dateFormatRepository.formatInstant(selectedInstruction.timeSlot.start)
                if (flexStateHolder.needsOptionSelection()) {
                    LoadingScreenViewState.Description.FormatString(StringIds.flex_confirmation_we_will_deliver, deliveryTime)
                } else {
                    LoadingScreenViewState.Description.FormatString(StringIds.flex_confirmation_see_you_on, deliveryTime)
                }
            }

            is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint -> {
                val selectedDeliveryPoint =
                    resolveLocationName(
                        selectedInstruction.locationId,
                        selectedInstruction.countryCode,
                        selectedInstruction.locationType
                    )
                // A predictable delivery time gets its own subtitle; otherwise the generic change
                // text names the point.
                if (selectedInstruction.isPredictableDeliveryTime()) {
                    LoadingScreenViewState.Description.FormatString(StringIds.flex_confirmation_predictable_subtitle,
                        selectedDeliveryPoint)
                } else {
                    LoadingScreenViewState.Description.FormatString(StringIds.flexChange_confirmation_text, selectedDeliveryPoint)
                }
            }

            is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> {
                val instruction: DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint =
                    selectedInstruction
                // Here locationId and locationType are force-unwrapped, so an optional service
                // point without them throws while the confirmation is being built.
                val servicePointName = resolveLocationName(
                    selectedInstruction.locationId!!,
                    selectedInstruction.countryCode,
                    selectedInstruction.locationType!!
                )
                // The locker success text takes priority over the predictable-delivery check for
                // JalleVan locations.
                if (instruction.locationType == PickupLocationType.JalleVan) {
                    LoadingScreenViewState.Description.FormatString(
                        StringIds.deliveryToOptionalServicePoint_confirm_book_parcelLocker_success_textFormat,
                        servicePointName
                    )
                } else if (selectedInstruction.isPredictableDeliveryTime()) {
                    LoadingScreenViewState.Description.FormatString(StringIds.flex_confirmation_predictable_subtitle, servicePointName)
                } else {
                    LoadingScreenViewState.Description.FormatString(StringIds.flexChange_confirmation_text, servicePointName)
                }
            }

            is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint ->
                LoadingScreenViewState.Description.FormatString(
                    StringIds.flex_confirmation_see_you_at,
                    resolveLocationName(
                        selectedInstruction.locationId,
                        selectedInstruction.countryCode,
                        selectedInstruction.locationType
                    )
                )

        }
        mutableUiState.value = LoadingScreenViewState(
            screenType = screenType,
            title = title,
            description = description,
            buttons = listOf(doneButton())
        )
    }

    /**
     * Tags the crash report with depot_origin set to flex, then looks up the display name.
     * JalleVan locations are looked up as ordinary service points. The when is exhaustive, so any
     * new PickupLocationType must be mapped here before the code compiles.
     */
    private suspend fun resolveLocationName(
        locationId: String,
        countryCode: String,
        locationType: PickupLocationType
    ): String {
        ErrorReporter.instance.setStringKey("depot_origin", "flex")
        val servicePointType = when (locationType) {
            PickupLocationType.ServicePoint -> ServicePointType.ServicePoint
            PickupLocationType.JalleVan -> ServicePointType.ServicePoint
            PickupLocationType.Depot -> ServicePointType.Depot
        }
        // If the lookup returns no location, the generic zendeno string is shown instead of a
        // name.
        return locationRepository.fetchLocation(locationId, countryCode, servicePointType)?.name
            ?: context.getString(StringIds.zendeno)
    }

    /**
     * Reads false until a confirmation screen has been built during this view model's life.
     */
    fun isDeliveryEditable(): Boolean {
        return deliveryEditable
    }
}
