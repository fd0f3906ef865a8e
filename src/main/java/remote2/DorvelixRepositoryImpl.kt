package remote2

import app.agreement.Address2
import app.agreement.Agreement
import app.agreement.AgreementData
import app.agreement.ChangeAgreementData
import app.agreement.CreateAgreementData
import app.agreement.DeliveryLocation2
import app.agreement.ShipmentService
import app.agreement.SignatureStatus
import app.dispatch.ApiResult
import app.dispatch.ApiResult.Failure
import app.dispatch.ApiResult.Success
import app.errorreporting.ErrorUtils
import com.zendeno.common.either.ApiError
import com.zendeno.profile.dorvelix.repository.DorvelixError
import com.zendeno.profile.dorvelix.repository.DorvelixError.GenericError
import com.zendeno.profile.dorvelix.repository.DorvelixError.ServerError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

class DorvelixRepositoryImpl(
    private val dorvelixService: ApiClient,
    private val applicationScope: CoroutineScope,
) : ShipmentService {

    /**
     * Holds the most recent successfully mapped AgreementData; until shipmentUpdates delivers a
     * success it keeps this initial value, with option id -1 and empty option lists.
     */
    private val agreementState = MutableStateFlow(
        AgreementData(
            Agreement(
                "",//id
                "",//partyid
                -1,//optionid
                SignatureStatus.Unsigned,
                Address2("", "", "", "", "", "", DeliveryLocation2.Apartment, ""),
                null //free text
            ),
            emptyList(),
            emptyList()
        )
    )

    /**
     * Loads through the client's retryWithBackoff and maps the body with DorvelixMapper. Mapping
     * failures, such as a response with no active agreement, and exceptions thrown by the client
     * call are both reported and become GenericError rather than propagating.
     */
    private suspend fun fetchAgreement(): ApiResult<DorvelixError, AgreementData> {
        return try {
            when (val result = dorvelixService.retryWithBackoff()) {
                is ApiResult.Failure -> Failure(
                    when (result.error) {
                        is ApiError.HttpError -> toDorvelixError(result.error)
                        else -> GenericError
                    }
                )

                is ApiResult.Success -> {
                    // Mapping is wrapped on its own so its failures get a distinct report message
                    // and any Throwable is caught, not only Exception.
                    try {
                        with(DorvelixMapper) { Success(result.value.toDomain()) }
                    } catch (e: Throwable) {
                        ErrorUtils.reportError(e, "Error parsing the response")
                        Failure(GenericError)
                    }
                }
            }
        } catch (e: Exception) {
            ErrorUtils.reportError(e, "Error fetching agreement")
            Failure(GenericError)
        }
    }



    /**
     * Falls back to GenericError whenever the error body cannot be parsed, so callers always
     * receive a DorvelixError.
     */
    private fun toDorvelixError(
        e: ApiError.HttpError,
    ): DorvelixError {
        return try {
            // If parseErrorMessage throws, the catch below returns GenericError without reporting
            // the exception.
            val message = parseErrorMessage(e)
            ServerError(message)
        } catch (e: Throwable) {
            GenericError
        }
    }




    /**
     * Returns the client's response unmapped and leaves agreementState unchanged, so
     * refreshShipments keeps returning the earlier cached value.
     */
    override suspend fun loadShipments(): ApiResult<DorvelixError, RemoteAgreements> {
        return when (val result = dorvelixService.fetchCurrent()) {
            is ApiResult.Failure -> ApiResult.Failure(
                when (result.error) {
                    is ApiError.HttpError -> toDorvelixError(result.error)
                    else -> GenericError
                }
            )

            is ApiResult.Success -> {
                Success(result.value)
            }
        }
    }

    /**
     * Copies address id, option id and free text into the change payload; the returned agreements
     * pass through without mapping or caching.
     */
    override suspend fun saveShipment(remoteChangeAgreement: ChangeAgreementData): ApiResult<DorvelixError, RemoteAgreements> {
        return when (val result = dorvelixService.submitPayload(
            payload = RemoteChangeAgreement(
                addressId = remoteChangeAgreement.addressId,
                optionId = remoteChangeAgreement.optionId,
                freeText = remoteChangeAgreement.optionFreeText
            )
        )) {
            is ApiResult.Failure -> ApiResult.Failure(
                when (result.error) {
                    is ApiError.HttpError -> toDorvelixError(result.error)
                    else -> GenericError
                }
            )

            is ApiResult.Success -> {
                Success(result.value)
            }
        }
    }

    // Fetches the agreement once per collection and caches successful results in agreementState.
    // The sharing runs in a scope of that collection, so it ends when the collector leaves.
    override fun shipmentUpdates(): Flow<ApiResult<DorvelixError, AgreementData>> = flow {
        // shareIn launches its sharing coroutine in this scope, and a shared flow never completes,
        // so collection continues until the collector is cancelled.
        coroutineScope {
            emitAll(flow {
                val result = fetchAgreement()
                // The cache is written before the result is emitted, so a collector calling
                // refreshShipments on receiving a success sees the new value; a failure keeps the
                // previous cached value.
                if (result is ApiResult.Success) {
                    agreementState.emit(result.value)
                }
                emit(result)
            }.shareIn(
                scope = this,
                started = SharingStarted.WhileSubscribed(),
                replay = 0,
            ))
        }
    }


    /**
     * Makes no network call; returns whatever agreementState holds, which is the initial value if
     * no fetch has succeeded yet.
     */
    override suspend fun refreshShipments(): AgreementData {
        return agreementState.value
    }

    /**
     * Sends the data as a create record through submitRecord; failures are mapped the same way as
     * the other calls.
     */
    override suspend fun updateShipment(remoteCreateAgreement: CreateAgreementData): ApiResult<DorvelixError, RemoteAgreements> {
        return when (val result = dorvelixService.submitRecord(
            createData = RemoteCreateAgreement(
                addressId = remoteCreateAgreement.addressId,
                optionId = remoteCreateAgreement.optionId,
                freeText = remoteCreateAgreement.optionFreeText
            )
        )) {
            is ApiResult.Failure -> ApiResult.Failure(
                when (result.error) {
                    is ApiError.HttpError -> toDorvelixError(result.error)
                    else -> GenericError
                }
            )

            is ApiResult.Success -> {
                Success(result.value)
            }
        }
    }

    /**
     * Uses the cached active agreement's id, which the mapper fills from the remote addressId; if
     * no fetch has succeeded yet, the initial value's id is sent.
     */
    override suspend fun deleteShipments(): ApiResult<DorvelixError, RemoteAgreements> {
        return when (val result = dorvelixService.fetchById(
            agreementId = agreementState.value.activeAgreement.agreementId
        )) {
            is ApiResult.Failure -> ApiResult.Failure(
                when (result.error) {
                    is ApiError.HttpError -> toDorvelixError(result.error)
                    else -> GenericError
                }
            )

            is ApiResult.Success -> {
                Success(result.value)
            }
        }
    }

}
