/*
 * Fetches delivery-flexibility data for a shipment from a remote service and passes the user's
 * selection and payment calls on to it. getFlexSyncData first rejects shipments whose country,
 * direction or Denmark toggle rule out support. It then probes the root to learn whether
 * authorization matters and calls getFlexPeekInfo, which picks the anonymous or authorized root,
 * follows its resource to the peek info tree, logs analytics and builds FlexSyncData. The
 * authorized path invalidates tokens and retries once before falling back to anonymous access. The
 * remaining public methods forward a link href and body to the service and convert ApiResult into
 * Either.
 */
package com.zendeno.flex.repositories

import com.zendeno.TrackingDirection
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.flatMap
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.data.ShipmentId
import com.zendeno.flex.data.FlexSyncData
import com.zendeno.flex.network.DeliveryInstruction
import com.zendeno.flex.network.FlexCredentials
import com.zendeno.flex.network.FlexCredentialsRepository
import com.zendeno.flex.network.FlexObject
import apiservice.DeliveryToOptionalServicePointOptionsBody
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.flex.network.apiservice.FlexApiService
import apiservice.RemoteCompletePaymentDeliveryInstructions
import apiservice.RemotePendingPaymentResponse
import apiservice.RemoteSelectionPaymentRequestResponse
import apiservice.SelectionPaymentRequestBody
import apiservice.isUnauthorized
import app.dispatch.ApiResult
import com.zendeno.flex.network.peekinfo.FlexPeekInfo
import com.zendeno.flex.network.peekinfo.parseFlexRootBody
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.location.LocationRepository
import com.zendeno.net.hal.RemoteLink
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
internal class FlexRepository @Inject constructor(
    private val apiService: FlexApiService,
    private val dbManager: FlexDbManager,
    private val flexCredentialsRepository: FlexCredentialsRepository,
    private val flexAnalyticsRepository: FlexAnalyticsRepository,
    private val locationRepository: LocationRepository,
    private val featureToggleRepository: FeatureToggleRepository
) {

    private suspend fun getAnonymousFlexRoot(shipmentId: ShipmentId): Either<FlexApiError, FlexRootResult> {
        // Passes false both to the fetch and to the sign-in flag, so the result is built as if no
        // user is logged in.
        return apiService.fetchWithRetry(shipmentId.id, false).wrapWithSignInFlag(false)
    }

    private suspend fun getAuthorizedFlexRoot(shipmentId: ShipmentId): Either<FlexApiError, FlexRootResult> {
        // Credentials come from the stored shipment info; when there is no info or no credentials,
        // the call proceeds as not logged in.
        val credentials = flexCredentialsRepository.getFlexShipmentInfo(shipmentId)?.flexCredentials
        val isLoggedIn = credentials != null
        if (!isLoggedIn) {
            // With no credentials, the token for this shipment is invalidated before the fetch.
            flexCredentialsRepository.invalidateFlexToken(shipmentId)
        }

        var rootResult =
            apiService.fetchWithRetry(shipmentId.id, isLoggedIn).wrapWithSignInFlag(isLoggedIn)

        // A single retry happens after any auth error unless the credentials are PToken. It
        // invalidates the token first and keeps the same isLoggedIn value; with null credentials
        // that value is false.
        if (rootResult.isAuthError() &&
            credentials != FlexCredentials.PToken
        ) {
            flexCredentialsRepository.invalidateFlexToken(shipmentId)
            rootResult =
                apiService.fetchWithRetry(shipmentId.id, isLoggedIn).wrapWithSignInFlag(isLoggedIn)
        }

        /*
         In case of an unauthorised error, try accessing FLEX anonymously
         If there was no login (P-token or IAM), we don't need to retry
         */
        if (credentials == null || rootResult !is Either.Error || !rootResult.value.isUnauthorized()) {
            return rootResult
        }

        // Reached only when credentials existed and the final result is an error that
        // isUnauthorized reports as such. For example, non-PToken credentials that hit an auth
        // error on both fetches end here. The anonymous result is returned unchanged, error or
        // not.
        return getAnonymousFlexRoot(shipmentId)
    }

    private suspend fun getFlexPeekInfo(
        shipmentId: ShipmentId,
        shouldLoginToIam: Boolean
    ): Either<FlexApiError, FlexPeekInfo> {
        // shouldLoginToIam comes from the probe in getFlexSyncData, so the root is fetched again
        // here on the chosen path.
        val rootResult = if (!shouldLoginToIam) {
            getAnonymousFlexRoot(shipmentId)
        } else {
            getAuthorizedFlexRoot(shipmentId)
        }

        return rootResult
            .flatMap { (resource, shouldSendShipmentId) ->
                val shipmentIdToSend = if (shouldSendShipmentId) {
                    shipmentId
                } else {
                    null
                }
                apiService.getPeekInfoTree(resource, shipmentIdToSend?.id)
            }
            .flatMap {
                // Peek info without a delivery instruction or selection is reported as
                // ShipmentNotFound, the same error as a missing shipment.
                if (it.hasDeliveryInstructionOrSelection()) {
                    Either.Success(it)
                } else {
                    Either.Error(FlexApiError.ShipmentNotFound)
                }
            }
    }

    private suspend fun getFlexSyncData(
        shipmentId: ShipmentId,
        trackingDirection: TrackingDirection? = null,
        consigneeCountryCode: String? = null
    ): Either<FlexApiError, FlexSyncData> {
        // Arguments that are not passed in are read from the stored shipment.
        val consigneeCode = consigneeCountryCode ?: dbManager.getConsigneeCountryCode(shipmentId.id)
        // The direction and consignee code fall back independently, so one can come from the
        // caller and the other from the database.
        val direction = trackingDirection ?: dbManager.getDirectionForShipmentId(shipmentId.id)
        // Denmark passes only when the DK toggle is on, on top of being in supportedCountryCodes.
        val isDenmarkWithoutDkFlex =
            consigneeCode == ZendeNoCountry.Denmark.countryCode && !featureToggleRepository.showDKFlex()
        // For example, a Denmark consignee with the toggle off fails, and any direction other than
        // Incoming fails before any network call.
        if (
            consigneeCode !in supportedCountryCodes ||
            direction != TrackingDirection.Incoming ||
            isDenmarkWithoutDkFlex
        ) {
            return Either.Error(FlexApiError.ShipmentNotFound)
        }

        // Stays true unless the root body parses and sets authorizationIsSignificant.
        var shouldLoginToIam = true
        // Only ShipmentNotFound ends the call here; any other error falls through and keeps
        // shouldLoginToIam true.
        when (val rootResult = apiService.fetchWithRetry(shipmentId.id, true)) {
            is Either.Error -> {
                if (rootResult.value == FlexApiError.ShipmentNotFound) {
                    return rootResult
                }
            }
            is Either.Success -> when (val root = parseFlexRootBody(rootResult.value.data)) {
                // An unparsable body keeps the default.
                null -> {
                }
                else -> shouldLoginToIam = root.authorizationIsSignificant ?: shouldLoginToIam
            }
        }

        return getFlexPeekInfo(shipmentId, shouldLoginToIam)
            .flatMap {
                // coroutineScope waits for the launched logging to finish before continuing, and
                // an exception from it is rethrown from this call.
                coroutineScope {
                    launch { flexAnalyticsRepository.logHasReceivedFlexData(shipmentId.id) }
                }
                Either.Success(it)
            }
            .flatMap {
                val data = it.buildFlexData(locationRepository)
                val selectedModeOfDeliveryNameTranslations =
                    it.selectedModeOfDeliveryNameTranslations.orEmpty()
                Either.Success(
                    FlexSyncData(
                        flexData = data,
                        selectedModeOfDeliveryNameTranslations = selectedModeOfDeliveryNameTranslations
                    )
                )
            }
    }

    /**
     * The caller must give the direction; the country falls back to the stored value only when
     * null.
     */
    suspend fun getFlexSyncDataForNewShipment(
        shipmentId: ShipmentId,
        direction: TrackingDirection,
        consigneeCountryCode: String? = null
    ): Either<FlexApiError, FlexSyncData> {
        return getFlexSyncData(
            shipmentId,
            direction,
            consigneeCountryCode
        )
    }

    suspend fun getFlexSyncDataForShipmentOnDevice(
        shipmentId: ShipmentId
    ): Either<FlexApiError, FlexSyncData> {
        // Both direction and country code are read from the database.
        return getFlexSyncData(
            shipmentId
        )
    }

    suspend fun getFullZalroTor(
        shipmentId: ShipmentId
    ): Either<FlexApiError, FlexObject> = withContext(Dispatchers.Default) {
        val rootResult = getAuthorizedFlexRoot(shipmentId)

        rootResult
            .flatMap { (resource, shouldSendShipmentId) ->
                val shipmentIdToSend = if (shouldSendShipmentId) {
                    shipmentId
                } else {
                    null
                }
                // The shipment id is sent only when the root result's flag is set, as in
                // getFlexPeekInfo.
                apiService.getFlexObject(resource, shipmentIdToSend?.id)
            }
    }

    suspend fun getVerifyCompletePaymentDeliveryInstructions(url: String): Either<ApiError, RemoteCompletePaymentDeliveryInstructions> {
        // The service's result is converted so failures become Either.Error carrying the ApiError.
        return apiService.getDeliveryStatus(url).toEither()
    }

    suspend fun getVerifyPendingPayment(url: String): Either<ApiError, RemotePendingPaymentResponse> {
        return apiService.getParcel(url).toEither()
    }

    suspend fun postPaymentCancellation(url: String): Either<FlexApiError, Unit> {
        // Returns the service's Either<FlexApiError, Unit> as is, without toEither.
        return apiService.getServicePoints(url)
    }

    suspend fun postSelection(
        selection: RemoteLink,
        authShipmentId: ShipmentId?
    ): Either<ApiError, Unit> {
        // A null authShipmentId sends a null id.
        return apiService.searchParcels(selection.href, authShipmentId?.id).toEither()
    }

    suspend fun postSelectionPaymentRequest(
        selection: RemoteLink,
        body: SelectionPaymentRequestBody
    ): Either<ApiError, RemoteSelectionPaymentRequestResponse> {
        // Only the link's href is used; the link's other fields are ignored.
        return apiService.getTrackingItems(selection.href, body).toEither()
    }

    suspend fun putDeliveryToOptionalServicePointOptions(
        link: RemoteLink,
        body: DeliveryToOptionalServicePointOptionsBody
    ): Either<ApiError, Unit> {
        return apiService.getCheckout(link.href, body).toEither()
    }

    suspend fun putDeliveryToRecipientDeliveryOptions(
        link: RemoteLink,
        authShipmentId: ShipmentId?,
        parameter: DeliveryInstruction.DeliveryToRecipient.DeliveryOptions
    ): Either<ApiError, Unit> {
        // The href, optional shipment id and delivery options are passed in that order, and the
        // result is converted with toEither.
        return apiService.updateDeliveryOptions(
            link.href,
            authShipmentId?.id,
            parameter
        ).toEither()
    }
}

/** The service's unmapped calls report an [ApiResult]; this repository hands them on as [Either]. */
private fun <T> ApiResult<T>.toEither(): Either<ApiError, T> = when (this) {
    is ApiResult.Success -> Either.Success(value)
    is ApiResult.Failure -> Either.Error(error)
}
