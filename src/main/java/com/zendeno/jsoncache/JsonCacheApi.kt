/*
 * Declares the Retrofit GET endpoints that fetch JSON resources relative to the base URL set by
 * the factories. Most terms endpoints return Response<VersionedTerms>, so a non-2xx status comes
 * back as a response to inspect rather than a thrown HttpException. Endpoints returning a bare
 * ResponseBody leave parsing to the caller and throw HttpException on error status, which
 * wrapResponseBody catches.
 */
package com.zendeno.jsoncache

import com.zendeno.net.terms.VersionedTerms
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

internal interface JsonCacheApi {
    @GET("getparcels-terms-v2.json")
    suspend fun getParcelsTerms(): ResponseBody

    @GET("customs-dk-dorvelix-terms.json")
    suspend fun customsDkHomeDeliveryLukTerms(): Response<VersionedTerms>

    @GET("flexchange-skipreceipt-terms.json")
    suspend fun lukTerms(): Response<VersionedTerms>

    @GET("pallet-groupage-skip-proof-of-pickup-terms.json")
    suspend fun proofOfPickupPalletOrGroupageTerms(): Response<VersionedTerms>

    @GET("parcel-skip-proof-of-pickup-terms.json")
    suspend fun proofOfPickupParcelTerms(): Response<VersionedTerms>

    @GET("dorvelix-terms.json")
    suspend fun dorvelixTerms(): Response<VersionedTerms>

    @GET("ost-dk-terms.json")
    suspend fun ostDkTerms(): Response<VersionedTerms>

    @GET("customs-dk-terms.json")
    suspend fun customsDkTerms(): Response<VersionedTerms>

    @GET("return-pickup-carry-out-included-terms.json")
    suspend fun jalraVexCarryOutIncludedTerms(): Response<VersionedTerms>

    @GET("return-pickup-carry-out-not-included-terms.json")
    suspend fun jalraVexCarryOutNotIncludedTerms(): Response<VersionedTerms>

    @GET("zip-codes-dk.json")
    suspend fun zipCodes(): ResponseBody

    @GET("v4/remote-config.min.json")
    suspend fun remoteConfig(): ResponseBody

    @GET
    suspend fun retirementConfig(
        @Url url: String,
    ): ResponseBody

    /**
     * The key is sent as the apikey query parameter on the caller-supplied URL.
     */
    @GET
    suspend fun sysaLorLocationCache(
        @Url url: String,
        @Query("apikey") apiKey: String,
    ): ResponseBody
}
