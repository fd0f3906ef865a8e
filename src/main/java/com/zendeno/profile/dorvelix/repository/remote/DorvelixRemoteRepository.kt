/*
 * Implements the agreement repository on top of the remote service, turning every service result
 * into an Either of DorvelixError. Each call sends an ApiError.HttpError through mapHttpError and
 * reduces any other error to GenericError. The one piece of shared state is agreementState, which
 * holds the most recent successfully fetched agreement. agreements() writes it, latestAgreement()
 * reads it, and deleteAgreement() takes its target id from it, so deletion acts on whatever
 * agreement the last successful fetch produced. Create and change only send a request built from
 * their input, and they never touch agreementState.
 */
package com.zendeno.profile.dorvelix.repository.remote

import androidx.compose.runtime.internal.StabilityInferred
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.errorreporting.log
import com.zendeno.dagger.ApplicationScope
import com.zendeno.profile.dorvelix.repository.Address
import com.zendeno.profile.dorvelix.repository.AddressType
import com.zendeno.profile.dorvelix.repository.Agreement
import com.zendeno.profile.dorvelix.repository.AgreementData
import com.zendeno.profile.dorvelix.repository.ChangeAgreementData
import com.zendeno.profile.dorvelix.repository.CreateAgreementData
import com.zendeno.profile.dorvelix.repository.DorvelixError
import com.zendeno.profile.dorvelix.repository.DorvelixRepository
import com.zendeno.profile.dorvelix.repository.StatusType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

/**
 * Being a singleton means every injection site shares one agreementState, so a fetch made from one
 * screen is what latestAgreement() and deleteAgreement() see everywhere.
 */
@StabilityInferred(parameters = 0)
@Singleton
class DorvelixRemoteRepository @Inject constructor(
    private val dorvelixService: DorvelixService,
    @param:ApplicationScope private val applicationScope: CoroutineScope
) : DorvelixRepository {

    // Placeholder agreement until the first successful fetch replaces it
    private val agreementState = MutableStateFlow(
        AgreementData(
            Agreement(
                id = "",
                partyId = "",
                optionId = -1,
                status = StatusType.Unsigned,
                address = Address(
                    addressId = "",
                    street = "",
                    streetNumber = "",
                    city = "",
                    postalCode = "",
                    country = "",
                    type = AddressType.Apartment,
                    unit = ""
                ),
                optionFreeText = null
            ),
            houseOptions = emptyList(),
            apartmentOptions = emptyList()
        )
    )

    /**
     * Failures arrive in three forms: an error result from the service, a failure while converting
     * the body, and an exception thrown by the call itself. Only the first can become a
     * ServerError, and only when it is an HttpError; every other case is GenericError.
     */
    private suspend fun fetchAgreements(): Either<DorvelixError, AgreementData> {
        return try {
            when (val result = dorvelixService.getAgreements()) {
                is Either.Error -> {
                    val httpError = result.value
                    if (httpError is ApiError.HttpError) {
                        Either.Error(mapHttpError(httpError))
                    } else {
                        Either.Error(DorvelixError.GenericError)
                    }
                }
                is Either.Success -> {
                    // A null body makes the non-null assertion throw, and fromRemote() may throw
                    // as well. runCatching logs either case and turns it into GenericError, so no
                    // conversion failure escapes this method.
                    runCatching {
                        Either.Success(result.value!!.fromRemote())
                    }.getOrElse { throwable ->
                        throwable.log("Error parsing the response")
                        Either.Error(DorvelixError.GenericError)
                    }
                }
            }
        } catch (e: Exception) {
            e.log("Error fetching agreement")
            Either.Error(DorvelixError.GenericError)
        }
    }

    /**
     * The server's explanation text is used when it can be produced; if explanationText() throws,
     * the caller gets GenericError instead of an exception.
     */
    private fun mapHttpError(error: ApiError.HttpError): DorvelixError {
        return runCatching {
            DorvelixError.ServerError(error.explanationText())
        }.getOrElse {
            DorvelixError.GenericError
        }
    }

    /**
     * Whatever the service returns on success is dropped and replaced by Unit. The error mapping
     * here is the same as in changeAgreement, createAgreement and deleteAgreement.
     */
    override suspend fun acknowledgeTerminatedAgreement(): Either<DorvelixError, Unit> {
        return when (val result = dorvelixService.acknowledgeTerminatedAgreement()) {
            is Either.Error -> {
                val httpError = result.value
                if (httpError is ApiError.HttpError) {
                    Either.Error(mapHttpError(httpError))
                } else {
                    Either.Error(DorvelixError.GenericError)
                }
            }
            is Either.Success -> {
                Either.Success(Unit)
            }
        }
    }

    /**
     * Each collection builds a new shared flow, scoped to that collector, that fetches once; only successful
     * results update agreementState, so a failed fetch leaves the previous agreement (or the
     * placeholder) in place for latestAgreement() and deleteAgreement().
     */
    override fun agreements(): Flow<Either<DorvelixError, AgreementData>> {
        return flow {
            coroutineScope {
                emitAll(
                    flow {
                        // Each subscription to the shared flow runs the network fetch once. With a
                        // replay of 0, a subscriber that arrives after the emission does not
                        // receive the result.
                        val result = fetchAgreements()
                        if (result is Either.Success) {
                            // The state is updated before the result is emitted. A collector that
                            // reacts to a Success by calling latestAgreement() therefore already
                            // reads the new data rather than the previous agreement.
                            agreementState.emit(result.value)
                        }
                        emit(result)
                    }.shareIn(this, SharingStarted.WhileSubscribed(), 0)
                )
            }
        }
    }

    /**
     * Returns the cached value without fetching. Until some agreements() collection succeeds, this
     * is the placeholder agreement.
     */
    override suspend fun latestAgreement(): AgreementData {
        return agreementState.value
    }

    /**
     * Copies the three input fields into the remote request. A success does not refresh
     * agreementState, so latestAgreement() keeps returning the pre-change data until agreements()
     * is collected again.
     */
    override suspend fun changeAgreement(changeAgreementData: ChangeAgreementData): Either<DorvelixError, Unit> {
        val remoteRequest = RemoteChangeAgreement(
            addressId = changeAgreementData.addressId,
            optionId = changeAgreementData.optionId,
            optionFreeText = changeAgreementData.optionFreeText
        )

        return when (val result = dorvelixService.changeAgreement(remoteRequest)) {
            is Either.Error -> {
                val httpError = result.value
                if (httpError is ApiError.HttpError) {
                    Either.Error(mapHttpError(httpError))
                } else {
                    Either.Error(DorvelixError.GenericError)
                }
            }
            is Either.Success -> {
                Either.Success(Unit)
            }
        }
    }

    /**
     * Has the same structure as changeAgreement but calls the create endpoint. Here too, a
     * successful create leaves the cached agreement as it was.
     */
    override suspend fun createAgreement(createAgreementData: CreateAgreementData): Either<DorvelixError, Unit> {
        val remoteRequest = RemoteCreateAgreement(
            addressId = createAgreementData.addressId,
            optionId = createAgreementData.optionId,
            optionFreeText = createAgreementData.optionFreeText
        )

        return when (val result = dorvelixService.createAgreement(remoteRequest)) {
            is Either.Error -> {
                val httpError = result.value
                if (httpError is ApiError.HttpError) {
                    Either.Error(mapHttpError(httpError))
                } else {
                    Either.Error(DorvelixError.GenericError)
                }
            }
            is Either.Success -> {
                Either.Success(Unit)
            }
        }
    }

    override suspend fun deleteAgreement(): Either<DorvelixError, Unit> {
        // The id is read at call time from the last successful fetch. If agreements() has not been
        // collected since a create or change, the id comes from the earlier data.
        val agreementId = agreementState.value.agreement.id
        return when (val result = dorvelixService.deleteAgreement(agreementId)) {
            is Either.Error -> {
                val httpError = result.value
                if (httpError is ApiError.HttpError) {
                    Either.Error(mapHttpError(httpError))
                } else {
                    Either.Error(DorvelixError.GenericError)
                }
            }
            is Either.Success -> {
                Either.Success(Unit)
            }
        }
    }
}
