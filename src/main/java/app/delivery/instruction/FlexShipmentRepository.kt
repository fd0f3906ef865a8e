/*
 * Loads a shipment's delivery-instruction data from the Flex API and forwards a set of single API
 * calls. The public getShipmentInfo entry points run through loadShipmentInfo, which checks
 * country, direction and the social consent toggle before making any call. It then makes an
 * anonymous probe fetch and decides whether to sign in. fetchShipment gets the Flex root through
 * either clearStoredFlex or loadShipmentFromApi, then fetches the peek-info tree and maps it into
 * FlexSyncData. Stored credentials in flexCredentialsRepository are shared state that
 * clearStoredFlex reads and may delete, so they affect later calls for the same shipment.
 */
package app.delivery.instruction

import app.dispatch.ApiResult
import com.zendeno.data.ShipmentId
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.flex.network.apiservice.FlexApiService
import com.zendeno.net.hal.RemoteLink
import app.core.SupportedCountry
import com.zendeno.flex.network.FlexCredentials
import app.errors.InstructionRepository
import delivery.FlexSyncData
import f90.c1_2
import app.config3.ConsentManager
import apiservice.DeliveryToOptionalServicePointOptionsBody
import apiservice.SelectionPaymentRequestBody
import apiservice.isUnauthorized
import flexroot.FlexRoot
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.location.PickupLocationRepository
import peekinfo.FlexPeekDetails
import app.flex.peekinfo.parseFlexRootBody
import app.di.Direction

internal class FlexShipmentRepository(
    private val apiService: FlexApiService,
    private val dbManager: FlexStore,
    private val flexCredentialsRepository: InstructionRepository,
    private val flexAnalyticsRepository: DeliveryInstructionStore,
    private val locationRepository: PickupLocationRepository,
    private val featureToggleRepository: ConsentManager,
) {
    /**
     * Anonymous path, with shouldSignIn false for both the fetch and the conversion to a Flex root
     * result.
     */
    private suspend fun loadShipmentFromApi(shipmentId: String): ApiResult =
        apiService
            .fetchWithRetry(shipmentId, shouldSignIn = false)
            .toFlexRootResult(shouldSignIn = false)

    /**
     * Signs in only when an instruction with credentials is stored for the shipment; with no
     * credentials, the stored entry is deleted before fetching.
     */
    private suspend fun clearStoredFlex(shipmentId: String): ApiResult {
        val stored = flexCredentialsRepository.fetchInstruction(shipmentId)
        val shouldSignIn = stored.flexCredentials != null
        if (!shouldSignIn) {
            flexCredentialsRepository.deleteInstruction(shipmentId)
        }

        var response =
            apiService
                .fetchWithRetry(shipmentId, shouldSignIn = shouldSignIn)
                .toFlexRootResult(shouldSignIn = shouldSignIn)
        // Rejected stored credentials are dropped and the request is made once more
        if (response.isFlexAuthError() && stored.flexCredentials != FlexCredentials.UnknownResponse) {
            // The retry reuses the shouldSignIn value computed before the deletion, so a
            // credentialed lookup is retried as signed in; an UnknownResponse credential is never
            // deleted or retried here.
            flexCredentialsRepository.deleteInstruction(shipmentId)
            response =
                apiService
                    .fetchWithRetry(shipmentId, shouldSignIn = shouldSignIn)
                    .toFlexRootResult(shouldSignIn = shouldSignIn)
        }

        // Falls back to an anonymous request when the signed-in one is unauthorized
        return if (stored.flexCredentials != null &&
            response is ApiResult.Failure &&
            (response.error as FlexApiError).isUnauthorized()
        ) {
            // A signed-in 401 ends in a plain anonymous fetch, so callers can still get a Success
            // after the stored credentials were rejected.
            loadShipmentFromApi(shipmentId)
        } else {
            response
        }
    }

    /**
     * Two stages: first the Flex root, then the peek-info tree built from it; a Failure at either
     * stage is returned unchanged.
     */
    private suspend fun fetchShipment(
        shipmentId: String,
        shouldSignIn: Boolean,
    ): ApiResult {
        val result = if (shouldSignIn) clearStoredFlex(shipmentId) else loadShipmentFromApi(shipmentId)
        val tree =
            when (result) {
                is ApiResult.Failure -> result
                is ApiResult.Success -> {
                    val flexRoot = result.value as FlexRootResponse
                    // The shipment id is sent only when the root says sign-in is needed; otherwise
                    // null is passed.
                    apiService.getPeekInfoTree(
                        flexRoot = flexRoot.flexRoot,
                        shipmentId = ShipmentId.of(shipmentId).takeIf { flexRoot.shouldSignInToFlex }?.value,
                    )
                }
            }

        return when (tree) {
            is ApiResult.Failure -> tree
            is ApiResult.Success -> {
                val details = tree.value as FlexPeekDetails
                if (details.isFlexActionable()) {
                    ApiResult.Success(details)
                } else {
                    // A tree that loads but is not actionable is reported the same way as a
                    // missing shipment.
                    ApiResult.Failure(FlexApiError.ShipmentNotFound)
                }
            }
        }
    }

    private suspend fun loadShipmentInfo(
        shipmentId: String,
        direction: Direction?,
        countryCode: String?,
    ): ApiResult {
        // Null arguments fall back to values stored in dbManager for this shipment.
        val resolvedCountry = countryCode ?: dbManager.findFlexJsonByKey(shipmentId)
        val resolvedDirection = direction ?: dbManager.findFlexRowByKey(shipmentId)
        // Only Denmark depends on the consent toggle; any other country passes this check, so with
        // Denmark and the toggle off the method fails before any network call.
        val socialEnabled =
            resolvedCountry != SupportedCountry.Denmark.countryCode || featureToggleRepository.isSocialAllowed()
        if (resolvedCountry !in nordicCountryCodes ||
            resolvedDirection != Direction.Incoming ||
            !socialEnabled
        ) {
            return ApiResult.Failure(FlexApiError.ShipmentNotFound)
        }

        // This probe is always anonymous; only ShipmentNotFound stops here, and any other failure
        // leads to a signed-in attempt.
        val initialResult = apiService.fetchWithRetry(shipmentId, shouldSignIn = false)
        if (initialResult is ApiResult.Failure && initialResult.error == FlexApiError.ShipmentNotFound) {
            return initialResult
        }

        // Signing in is the default: it applies when the probe failed, when the root body does not
        // parse, or when signInRequired is null.
        val detailsResult =
            fetchShipment(
                shipmentId,
                shouldSignIn =
                    when (initialResult) {
                        is ApiResult.Failure -> true
                        is ApiResult.Success ->
                            parseFlexRootBody((initialResult.value as FlexRoot).body)?.signInRequired ?: true
                    },
            )
        val flexDetails =
            when (detailsResult) {
                is ApiResult.Failure -> return detailsResult
                is ApiResult.Success -> {
                    // coroutineScope waits for the launched update, so the analytics write
                    // finishes, and any exception from it propagates, before the result is built.
                    coroutineScope { launch { flexAnalyticsRepository.updateInstruction(shipmentId) } }
                    detailsResult.value as FlexPeekDetails
                }
            }

        // Missing selection labels become an empty map, so the result always carries a non-null
        // map.
        return ApiResult.Success(
            FlexSyncData(
                options = flexDetails.toDeliveryOptions(locationRepository),
                displayLabels = flexDetails.selectionLabels ?: emptyMap(),
            ),
        )
    }

    suspend fun getShipmentInfo(
        shipmentId: String,
        direction: Direction?,
        countryCode: String?,
    ): ApiResult = loadShipmentInfo(shipmentId, direction, countryCode)

    /**
     * Passing nulls makes loadShipmentInfo read both direction and country from dbManager.
     */
    suspend fun getShipmentInfoDefault(shipmentId: String): ApiResult =
        loadShipmentInfo(shipmentId, direction = null, countryCode = null)

    /**
     * Unlike fetchShipment, this always uses the credential-aware path and returns the Flex object
     * without an actionability check.
     */
    suspend fun fetchShipmentDetails(shipmentId: String): ApiResult =
        withContext(c1_2.a()) {
            when (val result = clearStoredFlex(shipmentId)) {
                is ApiResult.Failure -> result
                is ApiResult.Success -> {
                    val flexRoot = result.value as FlexRootResponse
                    // The shipment id is passed only when the root requires sign-in, the same rule
                    // as the peek-info call.
                    apiService.getFlexObject(
                        flexRoot = flexRoot.flexRoot,
                        shipmentId = ShipmentId.of(shipmentId).takeIf { flexRoot.shouldSignInToFlex }?.value,
                    )
                }
            }
        }

    suspend fun requestShipmentByCode(
        shipmentCode: String,
        postalCode: String,
    ): ApiResult = apiService.getLatestParcelState(shipmentCode, postalCode)

    suspend fun requestShipmentById(shipmentId: String): ApiResult = apiService.getParcel(shipmentId)

    suspend fun requestShipmentStatus(shipmentId: String): ApiResult = apiService.getDeliveryStatus(shipmentId)

    /**
     * Link-based calls send the request to the link's href rather than a fixed endpoint.
     */
    suspend fun requestDeliveryByLink(
        link: RemoteLink,
        token: String,
    ): ApiResult = apiService.getParcelStatus(url = link.href, token = token)

    suspend fun requestDeliveryStatus(shipmentCode: String): ApiResult = apiService.getServicePoints(shipmentCode)

    suspend fun requestDeliveryDetails(
        link: RemoteLink,
        token: String,
    ): ApiResult = apiService.searchParcels(url = link.href, token = token)

    /**
     * Posts the payment selection body to the link's href through getTrackingItems.
     */
    suspend fun requestDeliveryUpdate(
        link: RemoteLink,
        options: SelectionPaymentRequestBody,
    ): ApiResult = apiService.getTrackingItems(url = link.href, body = options)

    /**
     * Posts the service-point options body to the link's href through getCheckout.
     */
    suspend fun requestDeliveryOptions(
        link: RemoteLink,
        options: DeliveryToOptionalServicePointOptionsBody,
    ): ApiResult = apiService.getCheckout(url = link.href, body = options)

    /**
     * Sends the chosen recipient delivery options with the token to the link's href.
     */
    suspend fun requestDeliveryInstruction(
        link: RemoteLink,
        token: String,
        selection: DeliveryInstruction.DeliveryToRecipient.DeliveryOptions,
    ): ApiResult = apiService.updateDeliveryOptions(url = link.href, token = token, selection = selection)
}
