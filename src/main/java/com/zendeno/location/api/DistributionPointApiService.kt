/*
 * Wraps the remote service-point and mailbox endpoints as suspend functions that return Either
 * results. Two Retrofit instances each build a proxy of the same endpoint interface. Each public
 * call runs inside retirementGate and runApi. Within each attempt it awaits the right proxy, makes
 * the request, passes the status code and raw response to RetirementChecker, and turns the
 * response into an Either with tryGetBody.
 */
package com.zendeno.location.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.utils.getDeliveryCountryCode
import com.zendeno.dagger.ApplicationScope
import com.zendeno.location.MailboxDiffRequest
import com.zendeno.location.RemoteMailbox
import com.zendeno.location.RemoteMailboxDiffResponse
import com.zendeno.net.utils.retirement.RetirementChecker
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.ResponseBody
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.create
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Delta-file and mailbox-diff calls go through deltaRetrofit. Nearest, mailbox and service-point
 * lookups go through retrofit.
 */
@Singleton
class DistributionPointApiService @Inject constructor(
    @ApplicationScope
    applicationScope: CoroutineScope,
    @Named("distribution_point")
    retrofit: Retrofit,
    @Named("distribution_point_delta")
    deltaRetrofit: Retrofit
) {
    /**
     * The proxy is built on Dispatchers.Default as soon as the singleton is injected, not on the
     * first call's thread. Every caller awaits this one Deferred, so they all share a single
     * instance.
     */
    private val api = applicationScope.async(Dispatchers.Default) {
        retrofit.create<ServicePointApi>()
    }

    private val deltaApi = applicationScope.async(Dispatchers.Default) {
        deltaRetrofit.create<ServicePointApi>()
    }

    /**
     * The first call suspends until creation finishes. Later calls get the finished proxy at once.
     */
    private suspend fun api() = api.await()
    private suspend fun deltaApi() = deltaApi.await()

    @Suppress("MagicNumber", "all")
    suspend fun findNearestByAddress(
        parameter: FindNearestByAddressParameter,
    ): Either<ApiError, FindNearestByAddressResponse> = retirementGate {
        // Retried while the result is a network error, one second apart
        runApi(5, Duration.ofSeconds(1L)) {
            // Only this call maps the country code through getDeliveryCountryCode. The interface
            // defaults fill in returnType json, ten service points and context all.
            val response = api().findNearestByAddress(
                countryCode = getDeliveryCountryCode(parameter.countryCode),
                postalCode = parameter.postalCode,
                streetName = parameter.streetName,
                streetNumber = parameter.streetNumber,
            )
            // This runs inside the retried block, before the body is read. The checker therefore
            // sees the code of every attempt, including failed ones.
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            response.tryGetBody()
        }
    }

    suspend fun getDeltaInformationStream(
        startDate: LocalDate,
    ): Either<ApiError, ResponseBody> = retirementGate {
        runApi(5, Duration.ofSeconds(1L)) {
            // The date is put into the gzipped file name in the path. The ResponseBody is an open
            // stream, so the caller must consume and close it.
            val response = deltaApi().getDeltaInformationStream(
                date = startDate
            )
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            response.tryGetBody()
        }
    }
    
    suspend fun getMailbox(
        mailboxId: String,
    ): Either<ApiError, RemoteMailbox> = retirementGate {
        runApi(5, Duration.ofSeconds(1L)) {
            // The mailbox id is placed in the URL path rather than sent as a query parameter.
            val response = api().getMailbox(
                mailboxId = mailboxId
            )
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            response.tryGetBody()
        }
    }
    
    suspend fun getMailboxDiff(
        mailboxDiffRequest: MailboxDiffRequest,
    ): Either<ApiError, RemoteMailboxDiffResponse> = retirementGate {
        runApi(5, Duration.ofSeconds(1L)) {
            // This call uses the delta proxy even though its path is under location rather than
            // businesslocation. All three request fields are sent as query parameters.
            val response = deltaApi().getMailboxDiff(
                startDate = mailboxDiffRequest.startDate,
                stopDate = mailboxDiffRequest.stopDate,
                countryCode = mailboxDiffRequest.countryCode
            )
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            response.tryGetBody()
        }
    }
    
    suspend fun getServicePoint(
        parameter: FindDistributionPointParameter,
    ): Either<ApiError, FindServicePointResponse> = retirementGate {
        runApi(5, Duration.ofSeconds(1L)) {
            // The country code is sent unchanged here. The single distribution point id goes out
            // as the ids query value.
            val response = api().getServicePointResponse(
                countryCode = parameter.countryCode,
                servicePointId = parameter.distributionPointId
            )
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            response.tryGetBody()
        }
    }

    /**
     * Parameters with Kotlin defaults are still sent as query values whenever callers leave them
     * out. Changing a default therefore changes every request that omits it.
     */
    interface ServicePointApi {
        @GET("businesslocation/v5/servicepoints/nearest/byaddress")
        suspend fun findNearestByAddress(
            @Query("countryCode") countryCode: String,
            @Query("postalCode") postalCode: String,
            @Query("streetName") streetName: String,
            @Query("streetNumber") streetNumber: String,
            @Query("returnType") returnType: String = "json",
            @Query("numberOfServicePoints") numberOfServicePoints: Int = 10,
            @Query("context") context: String = "all"
        ): Response<FindNearestByAddressResponse>

        @GET("businesslocation/v5/servicepoints/information")
        suspend fun getAllServicePoints(
            @Query("countryCode") countryCode: String,
            @Query("returnType") returnType: String = "json",
            @Query("responseFilter") responseFilter: String = "internal",
            @Query("context") context: String = "all"
        ): Response<FindServicePointResponse>

        /**
         * Only the date varies in this file name. The country list is fixed in the path template.
         */
        @GET("businesslocation/v5/servicepoints/delta/file/ALL-DELTA-SE-FI-DK-NO-{dateString}.json.gz")
        suspend fun getDeltaInformationStream(
            @Path("dateString") date: LocalDate,
        ): Response<ResponseBody>
        
        @GET("location/v2/mailbox/{mailboxId}")
        suspend fun getMailbox(
            @Path("mailboxId") mailboxId: String
        ): Response<RemoteMailbox>
        
        @GET("location/v2/mailbox/diff")
        suspend fun getMailboxDiff(
            @Query("startDate") startDate: LocalDate,
            @Query("stopDate") stopDate: LocalDate,
            @Query("countryCode") countryCode: String
        ): Response<RemoteMailboxDiffResponse>
        
        /**
         * The ids parameter is typed as one String, so any list of ids would have to be encoded by
         * the caller.
         */
        @GET("businesslocation/v5/servicepoints/ids")
        suspend fun getServicePointResponse(
            @Query("countryCode") countryCode: String,
            @Query("ids") servicePointId: String,
            @Query("returnType") returnType: String = "json",
            @Query("responseFilter") responseFilter: String = "internal"
        ): Response<FindServicePointResponse>
    }
}
