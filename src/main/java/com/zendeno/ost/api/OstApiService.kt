package com.zendeno.ost.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.map
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.net.utils.either.wrapApiCallToResult
import com.zendeno.ost.api.cart.RemoteCartAddResponse
import com.zendeno.ost.api.cart.RemoteCartUpdateRequest
import com.zendeno.ost.api.cart.RemoteDkCartResponse
import com.zendeno.ost.api.cart.RemoteSeCartResponse
import com.zendeno.ost.api.countries.RemoteCountriesResponse
import com.zendeno.ost.api.history.RemoteDkHistoryResponse
import com.zendeno.ost.api.history.RemoteOstHistoryBody
import com.zendeno.ost.api.products.ApiObjectTransformer
import com.zendeno.ost.api.products.RemoteDkProductsResponse
import com.zendeno.ost.api.products.RemoteSeProductsResponse
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.preferences.CommonPreferences
import history.RemoteSeHistoryResponse
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Calls of the OST backend (carts, order history, countries, documents), each wrapped into an Either with the
 * ApiError of the failed call. The endpoints are those of the renamed app.network.OstApiService2.
 */
@Singleton
class OstApiService @Inject constructor(
    private val commonPreferences: CommonPreferences,
    private val featureToggleRepository: FeatureToggleRepository,
    @BelongsTo(QualifiedModule.OST) retrofit: Retrofit,
) {
    private val api: Endpoints = retrofit.create(Endpoints::class.java)

    /** A fresh "i" value per call, so a cached reply of an earlier fetch of the cart is never used. */
    private fun rand(): String = UUID.randomUUID().toString()

    suspend fun getOstDkCart(cartId: String): Either<ApiError, RemoteDkCartResponse> =
        wrapApiCallToResult { api.getPublicCart(cartId, rand()) }

    suspend fun getOstSeCart(cartId: String): Either<ApiError, RemoteSeCartResponse> =
        wrapApiCallToResult { api.getPublicCartSummary(cartId, rand()) }

    /** Danish history asks for no shipment status. */
    suspend fun getOstDkHistory(cartIds: List<String>): Either<ApiError, RemoteDkHistoryResponse> =
        wrapApiCallToResult {
            api.getShipmentHistoryLegacy(
                RemoteOstHistoryBody(cartIds.map { RemoteOstHistoryBody.RemoteCartRequestData(it, fetchStatus = false) })
            )
        }

    /** The status is fetched only for the carts in [idsToFetchStatusFor]. */
    suspend fun getOstSeHistory(
        cartIds: List<String>,
        idsToFetchStatusFor: Set<String>,
    ): Either<ApiError, RemoteSeHistoryResponse> =
        wrapApiCallToResult {
            api.getShipmentHistory(
                RemoteOstHistoryBody(
                    cartIds.map { RemoteOstHistoryBody.RemoteCartRequestData(it, fetchStatus = it in idsToFetchStatusFor) }
                )
            )
        }

    /** The countries one can send to from the user's country, named in [language]. */
    suspend fun getCountries(language: String): Either<ApiError, List<OstCountry>> =
        wrapApiCallToResult { api.getCountryPricing(commonPreferences.country.countryCode, language) }
            .map<ApiError, RemoteCountriesResponse, List<OstCountry>> { response ->
                response.countries.map { country ->
                    OstCountry(
                        countryCode = country.countryCode,
                        name = country.name,
                        euMemberState = country.meta.euMemberState ?: false,
                        blockedPostalCodes = country.blockedPostalCodes.orEmpty().map {
                            OstCountry.BlockedPostalCode(it.regExp.toRegex(), it.countryCode, it.description)
                        },
                    )
                }
            }

    /** The Google Pay pass of the cart: the raw reply body (the pass token) as text. */
    suspend fun getGooglePayPass(cartId: String): Either<ApiError, String> =
        wrapApiCallToResult { api.getGooglePayPass(cartId) }.map<ApiError, ResponseBody, String> { body -> body.use { it.string() } }

    /**
     * The Swedish products one can send from the user's country to [destinationCountry]; products of a
     * type the app does not know are left out (ApiObjectTransformer gives null for them).
     */
    suspend fun getSeProducts(destinationCountry: OstCountry): Either<ApiError, List<OstSeProduct>> =
        wrapApiCallToResult {
            api.getProductPricingVersioned(
                commonPreferences.country.countryCode, destinationCountry.countryCode, Locale.getDefault().language,
                CLIENT_ID, com.zendeno.BuildConfig.VERSION_NAME,
            )
        }.map<ApiError, RemoteSeProductsResponse, List<OstSeProduct>> { response ->
            response.products.mapNotNull { with(ApiObjectTransformer) { it.toOstSeProductOrNull(destinationCountry) } }
        }

    /** The Danish products to [destinationCountry], as [getSeProducts]. */
    suspend fun getDkProducts(destinationCountry: OstCountry): Either<ApiError, List<OstDkProduct>> =
        wrapApiCallToResult {
            api.getProductPricing(
                commonPreferences.country.countryCode, destinationCountry.countryCode, Locale.getDefault().language, CLIENT_ID,
            )
        }.map<ApiError, RemoteDkProductsResponse, List<OstDkProduct>> { response ->
            response.products.mapNotNull { with(ApiObjectTransformer) { it.toOstDkProductOrNull(destinationCountry) } }
        }

    /**
     * Adds [cartItem] to the cart [cartId]; with no cart id the server starts a new cart, whose id
     * comes back with the new item's id. The sender country is the user's country.
     */
    suspend fun addToCart(cartId: String?, cartItem: OstCartItem<*>): Either<ApiError, RemoteCartAddResponse> =
        wrapApiCallToResult {
            api.addCartItem(
                Locale.getDefault().language, CLIENT_ID,
                RemoteCartUpdateRequest.fromCartItem(cartId, cartItem, commonPreferences.country.countryCode),
            )
        }

    /** Replaces the item [cartItem] (by its id) in the cart [cartId]; the reply has no body. */
    suspend fun updateCartItem(cartId: String, cartItem: OstCartItem<String>): Either<ApiError, Unit> =
        wrapApiCallToResult {
            api.updateCartItem(
                cartId, cartItem.itemId, CLIENT_ID,
                RemoteCartUpdateRequest.fromCartItem(cartId, cartItem, commonPreferences.country.countryCode),
            )
        }

    suspend fun deleteCartItem(cartId: String, itemId: String): Either<ApiError, Unit> =
        wrapApiCallToResult { api.removeCartItem(cartId, itemId) }

    private companion object {
        /** The client id the OST backend knows this app by (as in its payment requests). */
        const val CLIENT_ID = "ST"
    }

    internal interface Endpoints {
        @GET("cart/carts/public/{cartId}")
        suspend fun getPublicCart(
            @Path("cartId") cartId: String,
            @Query("i") rand: String,
        ): Response<RemoteDkCartResponse>

        @GET("cart/carts/public/{cartId}")
        suspend fun getPublicCartSummary(
            @Path("cartId") cartId: String,
            @Query("i") rand: String,
        ): Response<RemoteSeCartResponse>

        @POST("shipment-history/carts/public")
        suspend fun getShipmentHistoryLegacy(@Body body: RemoteOstHistoryBody): Response<RemoteDkHistoryResponse>

        @POST("shipment-history/carts/public")
        suspend fun getShipmentHistory(@Body body: RemoteOstHistoryBody): Response<RemoteSeHistoryResponse>

        @GET("pricing/countries")
        suspend fun getCountryPricing(
            @Query("fromCountry") fromCountry: String,
            @Query("language") language: String,
        ): Response<RemoteCountriesResponse>

        @GET("pricing/products")
        suspend fun getProductPricingVersioned(
            @Query("fromCountry") fromCountry: String,
            @Query("toCountry") toCountry: String,
            @Query("language") language: String,
            @Query("clientId") clientId: String,
            @Query("clientVersion") clientVersion: String,
        ): Response<RemoteSeProductsResponse>

        @GET("pricing/products")
        suspend fun getProductPricing(
            @Query("fromCountry") fromCountry: String,
            @Query("toCountry") toCountry: String,
            @Query("language") language: String,
            @Query("clientId") clientId: String,
        ): Response<RemoteDkProductsResponse>

        @POST("cart/carts/items/ST")
        suspend fun addCartItem(
            @Query("language") language: String,
            @Query("clientId") clientId: String,
            @Body cartRequest: RemoteCartUpdateRequest,
        ): Response<RemoteCartAddResponse>

        @PUT("cart/carts/{cartId}/items/{itemId}")
        suspend fun updateCartItem(
            @Path("cartId") cartId: String,
            @Path("itemId") itemId: String,
            @Query("clientId") clientId: String,
            @Body cartRequest: RemoteCartUpdateRequest,
        ): Response<Unit>

        @DELETE("cart/carts/{cartId}/items/{itemId}")
        suspend fun removeCartItem(
            @Path("cartId") cartId: String,
            @Path("itemId") itemId: String,
        ): Response<Unit>

        @GET("document/google-pay-pass/{cartId}")
        suspend fun getGooglePayPass(@Path("cartId") cartId: String): Response<ResponseBody>
    }
}
