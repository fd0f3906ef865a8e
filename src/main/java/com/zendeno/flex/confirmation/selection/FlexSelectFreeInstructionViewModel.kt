/*
 * Submits the delivery instruction the user picked, as soon as the view model is created, and
 * turns the outcome into a loading-screen view state. The shared FlexStateHolder supplies the
 * chosen instruction, the flex object and the shipment id. submitSelection first pushes the
 * instruction's delivery options when its type has any, then posts the free selection link, then
 * syncs shipment data and builds a confirmation screen. Any API error along that chain goes to
 * handleSelectionError instead. The state flow starts on a spinner, and each submission, including
 * retry, resets it to that spinner before calling the network.
 */
package com.zendeno.flex.confirmation.selection

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.common.errorreporting.ErrorReporting
import com.zendeno.common.errorreporting.log
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.common.translations.R
import com.zendeno.common.utils.DateFormatRepository
import com.zendeno.common.utils.LocationType
import com.zendeno.flex.analytics.FlexAnalytics
import com.zendeno.flex.analytics.FlexErrorReason
import com.zendeno.flex.apidata.FlexStateHolder
import com.zendeno.flex.data.FlexShipmentInfoRepository
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.DeliveryInstruction.DeliveryToRecipient
import apiservice.DeliveryToOptionalServicePointOptionsBody
import com.zendeno.data.ShipmentId
import com.zendeno.flex.network.nodes.SelectionLink
import com.zendeno.flex.network.toApiValue
import com.zendeno.flex.repositories.FlexRepository
import com.zendeno.flex.ui.modtagerflexprompt.shouldTriggerDorvelixPrompt
import com.zendeno.flex.ui.toLoadingScreenViewState
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.location.DistributionPointType
import com.zendeno.location.LocationRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.Description.FormatString
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.ScreenType
import com.zendeno.ui.compose.loadingscreen.LoadingScreenViewState.Title
import com.zendeno.ui.compose.loadingscreen.loadingScreenDoneButton
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Hilt-injected screen model whose only output is mutableViewState plus the triggerDorvelixPrompt
 * flag; every network call runs in viewModelScope.
 */
@HiltViewModel
class FlexSelectFreeInstructionViewModel @Inject internal constructor(
    @ApplicationContext private val context: Context,
    private val stateHolder: FlexStateHolder,
    private val repository: FlexRepository,
    private val locationRepository: LocationRepository,
    private val shipmentInfoRepository: FlexShipmentInfoRepository,
    private val dateFormatRepository: DateFormatRepository,
    private val commonPreferences: CommonPreferences,
    private val featureToggleRepository: FeatureToggleRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) : ViewModel() {

    /**
     * Stays false until a submission succeeds; showConfirmationState assigns it just before
     * emitting the confirmation state, so an observer reacting to that state reads the final
     * value.
     */
    internal var triggerDorvelixPrompt: Boolean = false
        private set

    /**
     * Shared spinner state, used as the flow's starting value and set again at the start of every
     * submitSelection, so a retry after an error screen shows progress again.
     */
    private val loadingState = LoadingScreenViewState(
        screenType = ScreenType.Loading(ProgressBarState.Loading),
        title = Title.Plain(R.string.flex_updating_delivery_loading),
        description = null,
        buttons = emptyList(),
    )
    /**
     * Only this class writes the state; outside code sees it through the read-only viewStateFlow.
     */
    private val mutableViewState = MutableStateFlow(loadingState)
    val viewStateFlow: Flow<LoadingScreenViewState> = mutableViewState
    /**
     * Returns whatever state the flow holds at the moment of reading, so it can already differ
     * from loadingState once the launched submission has run.
     */
    val initialViewState: LoadingScreenViewState
        get() = mutableViewState.value

    /**
     * Submission starts with construction, so the screen needs no explicit call; retry is the only
     * other entry point.
     */
    init {
        viewModelScope.launch {
            submitSelection()
        }
    }

    /**
     * Maps the location type onto the repository's distribution point type and looks the point up
     * in the local database. If no row matches, it falls back to the generic translated name, so
     * the subtitle always gets some text.
     */
    private suspend fun resolveLocationName(id: String, countryCode: String, type: LocationType): String {
        ErrorReporting.addCrumb("depot_origin", "flex")
        val distributionPointType = when (type) {
            LocationType.Depot -> DistributionPointType.Depot
            LocationType.ServicePoint -> DistributionPointType.ServicePoint
        }
        return locationRepository.getServicePointFromDb(
            servicePointId = id,
            countryCode = countryCode,
            distributionPointType = distributionPointType,
        )?.name
            ?: context.getString(R.string.zendeno)
    }

    /**
     * False both when the flex object is absent and when its isAuthorizedTree is false or null.
     */
    private fun isFlexObjectAuthorized(): Boolean = stateHolder.flexObject()?.isAuthorizedTree == true

    /**
     * Only recipient delivery and optional service point delivery carry options to send. The other
     * two types report success at once, so submitSelection goes straight to postSelection for
     * them. The when is exhaustive, so a new instruction subtype will not compile until it is
     * handled here.
     */
    private suspend fun updateDeliveryOptions(
        deliveryInstruction: DeliveryInstruction,
    ): Either<ApiError, Unit> = when (deliveryInstruction) {
        is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint -> Either.Success(Unit)
        is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint -> Either.Success(Unit)

        is DeliveryToRecipient -> updateDeliveryToRecipientOptions(deliveryInstruction)

        is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint ->
            updateDeliveryToOptionalServicePoint(deliveryInstruction)
    }

    private suspend fun updateDeliveryToRecipientOptions(
        deliveryInstruction: DeliveryToRecipient,
    ): Either<ApiError, Unit> {
        // Without an options link there is nothing to PUT, and the selection proceeds as if the
        // update succeeded.
        val optionsLink = deliveryInstruction.optionsLink ?: return Either.Success(Unit)
        val options = deliveryInstruction.options
        // Proof of delivery decides which half of the options is sent. When it is not required,
        // the unattended locality and unattended announcement are filled (own value, else first
        // allowed by the rules) and the attended announcement is nulled. When it is required, the
        // unattended fields become null and the attended announcement is filled. Example: proof
        // required with localityId "A" sends localityId null.
        val proofOfDeliveryNotRequired = options.proofOfDeliveryRequired.not()
        val localityId = if (proofOfDeliveryNotRequired) {
            options.localityId
                ?: deliveryInstruction.optionsRules.unattendedLocalities.firstOrNull()?.id
        } else {
            null
        }
        // The attended locality is filled in both cases, falling back to the first attended
        // locality in the rules, or null when that list is empty.
        val attendedLocalityId = options.attendedLocalityId
            ?: deliveryInstruction.optionsRules.attendedLocalities.firstOrNull()?.id
        val unattendedDeliveryAnnouncementId = if (proofOfDeliveryNotRequired) {
            options.unattendedDeliveryAnnouncementId
                ?: deliveryInstruction.optionsRules.unattendedDeliveryAnnouncements.firstOrNull()?.id
        } else {
            null
        }
        val attendedDeliveryAnnouncementId = if (proofOfDeliveryNotRequired) {
            null
        } else {
            options.attendedDeliveryAnnouncementId
                ?: deliveryInstruction.optionsRules.attendedDeliveryAnnouncements.firstOrNull()?.id
        }

        // The shipment id goes along only for an authorized flex object; otherwise the request is
        // sent without it.
        val shipmentId = if (isFlexObjectAuthorized()) {
            stateHolder.shipmentId
        } else {
            null
        }
        return repository.putDeliveryToRecipientDeliveryOptions(
            link = optionsLink,
            authShipmentId = shipmentId?.let { ShipmentId(it) },
            parameter = options.copy(
                contactMobile = options.contactMobile?.removePrefix("+"),
                localityId = localityId,
                attendedLocalityId = attendedLocalityId,
                attendedDeliveryAnnouncementId = attendedDeliveryAnnouncementId,
                unattendedDeliveryAnnouncementId = unattendedDeliveryAnnouncementId,
            ),
        )
    }

    private suspend fun updateDeliveryToOptionalServicePoint(
        deliveryInstruction: DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint,
    ): Either<ApiError, Unit> {
        val optionalServicePointOptions = deliveryInstruction.optionalServicePointOptions
        // No options link means no update is needed, the same as in
        // updateDeliveryToRecipientOptions.
        if (optionalServicePointOptions == null) return Either.Success(Unit)

        val countryCode = deliveryInstruction.countryCode
        // When an options link exists, locationId and locationType are taken as present; a null
        // throws NullPointerException out of the coroutine.
        val locationId = deliveryInstruction.locationId!!
        val locationType = deliveryInstruction.locationType!!
        return repository.putDeliveryToOptionalServicePointOptions(
            link = optionalServicePointOptions,
            body = DeliveryToOptionalServicePointOptionsBody(
                null,
                countryCode,
                locationId,
                locationType.toApiValue(),
            ),
        )
    }

    /**
     * Runs the whole chain from scratch, and retry calls it again with the same inputs.
     */
    private suspend fun submitSelection() {
        mutableViewState.value = loadingState
        val selectedDeliveryInstruction = stateHolder.selectedDeliveryInstruction()
        // Both checks throw IllegalArgumentException rather than returning an error state, so a
        // missing instruction or a non-free selection never reaches the error screen.
        requireNotNull(selectedDeliveryInstruction) {
            "There has to be a selected delivery instruction to post a selection"
        }
        val selectionNode = selectedDeliveryInstruction.selection
        require(selectionNode is SelectionLink.Free) { "There has to be a selection link to post a selection" }

        val optionsUpdateResponse = updateDeliveryOptions(
            deliveryInstruction = selectedDeliveryInstruction,
        )
        // The options update must succeed before the selection is posted. A failed update is
        // passed on unchanged, so both kinds of failure share one error path below.
        val response = if (optionsUpdateResponse is Either.Success) {
            val shipmentId = if (isFlexObjectAuthorized()) {
                stateHolder.shipmentId
            } else {
                null
            }

            // Authorization is checked again here and the same optional shipment id is attached to
            // the selection post.
            repository.postSelection(
                selection = selectionNode.link,
                authShipmentId = shipmentId?.let { ShipmentId(it) },
            )
        } else {
            // If the delivery instruction update failed, return that response directly
            optionsUpdateResponse
        }

        when (response) {
            is Either.Error -> {
                // Logged first, then turned into analytics and the error screen.
                response.value.log("Failed to select free instruction")
                handleSelectionError(response.value)
            }
            is Either.Success -> {
                // syncFlexData is awaited before the confirmation is built, but its result is not
                // checked, so a failed sync still shows success.
                shipmentInfoRepository.syncFlexData(stateHolder.shipmentId)
                // The sync result is ignored
                showConfirmationState()
            }
        }
    }

    /**
     * Expects the instruction and the flex object to still be in the state holder; either being
     * null throws. An error on the first-ever selection (no latestSelection) is reported as
     * initial, and network errors are reported as NoConnection.
     */
    private fun handleSelectionError(errorDto: ApiError) {
        val selectedInstruction = stateHolder.selectedDeliveryInstruction()!!
        val flexObject = stateHolder.flexObject()!!

        FlexAnalytics.logFlexFail(
            isInitial = flexObject.latestSelection == null,
            reason = if (errorDto.isNetworkError) FlexErrorReason.NoConnection else FlexErrorReason.Error,
            error = errorDto.message,
            modeOfDelivery = selectedInstruction.modeOfDelivery,
        )
        mutableViewState.value = errorDto.toLoadingScreenViewState()
    }

    private suspend fun showConfirmationState() {
        val selectedInstruction = stateHolder.selectedDeliveryInstruction()!!
        val flexObject = stateHolder.flexObject()!!

        // Non-null only for recipient delivery; this single cast chooses between the pickup-style
        // and delivery-style texts for both title and subtitle below.
        val deliveryToRecipient = selectedInstruction as? DeliveryToRecipient
        val isSelectingLuk = stateHolder.isSelectingLuk

        // Check if user should be prompted about Dorvelix
        val dorvelixV2Enabled = featureToggleRepository.showDorvelixV2()
        val userCountry = commonPreferences.country
        val isLoggedIn = encryptedPreferencesRepository.isLoggedIn()
        // The prompt decision uses the instruction type, the LUK selection flag, the feature
        // toggle, the user's country, the login state and whether the prompt was already shown.
        triggerDorvelixPrompt = shouldTriggerDorvelixPrompt(
            isDeliveryToRecipientInstruction = deliveryToRecipient != null,
            isSelectingLuk = isSelectingLuk,
            showDorvelixV2 = dorvelixV2Enabled,
            country = userCountry,
            isLoggedIn = isLoggedIn,
            hasShownDorvelixPrompt = commonPreferences.hasShownDorvelixPrompt,
        )

        FlexAnalytics.logFlexSuccess(
            isInitial = flexObject.latestSelection == null,
            shipmentId = stateHolder.shipmentId,
            modeOfDelivery = selectedInstruction.modeOfDelivery,
            distributionPointId = null,
            proofOfDeliveryRequired = when (deliveryToRecipient) {
                // Analytics receives "true" or "false" only for recipient deliveries; every
                // pickup-style instruction sends null.
                null -> null
                else -> deliveryToRecipient.isProofOfDeliveryRequired().toString()
            },
        )
        val screenTypeState = ScreenType.Loading(ProgressBarState.Check)
        // Pickup-style instructions all get the pickup title. Recipient delivery gets the
        // "updated" title when an existing instruction is being changed, otherwise the home
        // delivery title.
        val titleState = when (deliveryToRecipient) {
            // The inner when lists every subtype so that it stays exhaustive, even though
            // DeliveryToRecipient cannot reach this branch.
            null -> when (selectedInstruction) {
                is DeliveryToRecipient,
                is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint,
                is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint,
                is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint,
                -> {
                    R.string.flex_confirmation_pickup_confirmed
                }
            }

            else -> {
                when (stateHolder.isUpdatingDeliveryInstruction) {
                    true -> R.string.flex_updating_delivery_updated
                    false -> R.string.flex_home_delivery_confirmation_title
                }
            }
        }
        val title = Title.Plain(titleState)

        // Pickup-style subtitles name the resolved location; recipient subtitles show the time
        // slot's start date.
        val subtitle = when (deliveryToRecipient) {
            null -> when (selectedInstruction) {
                is DeliveryToRecipient -> error("deliveryToRecipient is null only for pickup instructions")
                is DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint -> {
                    val locationName = resolveLocationName(
                        selectedInstruction.locationId,
                        selectedInstruction.countryCode,
                        selectedInstruction.locationType,
                    )
                    // Instructions with a predictable delivery time get the predictable wording;
                    // the others get the change confirmation text.
                    if (selectedInstruction.predictableDeliveryTime) {
                        FormatString(R.string.flex_confirmation_predictable_subtitle, locationName)
                    } else {
                        FormatString(R.string.flexChange_confirmation_text, locationName)
                    }
                }

                is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> {
                    // Same non-null assumption on locationId and locationType as in
                    // updateDeliveryToOptionalServicePoint.
                    val locationName = resolveLocationName(
                        selectedInstruction.locationId!!,
                        selectedInstruction.countryCode,
                        selectedInstruction.locationType!!,
                    )
                    if (selectedInstruction.predictableDeliveryTime) {
                        FormatString(R.string.flex_confirmation_predictable_subtitle, locationName)
                    } else {
                        FormatString(R.string.flexChange_confirmation_text, locationName)
                    }
                }

                is DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint -> {
                    val locationName = resolveLocationName(
                        selectedInstruction.locationId,
                        selectedInstruction.countryCode,
                        selectedInstruction.locationType,
                    )
                    FormatString(R.string.flex_confirmation_see_you_at, locationName)
                }
            }

            else -> {
                // LUK selection chooses the "we will deliver" wording, otherwise "see you on";
                // either is formatted with the slot's start shown as weekday, month and day
                // without year.
                val textRes = when (stateHolder.isSelectingLuk) {
                    true -> R.string.flex_confirmation_we_will_deliver
                    false -> R.string.flex_confirmation_see_you_on
                }
                val date = dateFormatRepository.formatWithWeekdayMonthDateWithoutYear(
                    deliveryToRecipient.timeSlot.from,
                )
                FormatString(textRes, date)
            }
        }

        val doneButton = loadingScreenDoneButton()

        // The final state swaps the spinner for a check mark and offers only the done button.
        mutableViewState.value = LoadingScreenViewState(
            screenType = screenTypeState,
            title = title,
            description = subtitle,
            buttons = listOf(doneButton),
        )
    }

    /**
     * Starts a fresh submission in viewModelScope, so it reruns both the options update and the
     * selection post.
     */
    fun retry() {
        viewModelScope.launch {
            submitSelection()
        }
    }
}
