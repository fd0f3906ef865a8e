/*
 * Declares the Retrofit endpoints for carts, shipment history, pricing, booking, checkout and
 * Google Pay passes, each as a suspend call returning a Retrofit Response. Relative paths resolve
 * against the Retrofit base URL. Several methods share one verb and path but decode into different
 * models, so choosing the method chooses how the same JSON is parsed. Because results are wrapped
 * in Response, HTTP error statuses come back as values to check with isSuccessful, while I/O
 * failures still throw from the suspend call.
 */
package app.network

import api.products.RemoteDkProductsResponse
import api.products.RemoteSeProductsResponse
import app.cart.RemoteCartAddResponse
import com.zendeno.ost.api.cart.RemoteCartUpdateRequest
import com.zendeno.ost.api.cart.RemoteDkCartResponse
import com.zendeno.ost.api.cart.RemoteSeCartResponse
import countries.RemoteCountriesResponse
import history.RemoteDkHistoryResponse
import history.RemoteOstHistoryBody
import history.RemoteSeHistoryResponse
import okhttp3.ResponseBody
import payment.InitializePaymentRequest
import payment.InitializePaymentResponse
import payment.RemoteAvailablePaymentMethodsResponse
import payment.RemoteBookCartRequest
import payment.RemoteBookCartResponse
import payment.RemoteInitializeGooglePayPaymentRequest
import payment.RemoteInitializeGooglePayResponse
import payment.RemoteInitializeMobilePayPaymentResponse
import payment.RemoteInitializeMobilePaymentRequest
import payment.RemoteInitializeSwishPaymentResponse
import payment.RemoteThreeDSAuthenticationResponse
import payment.RemoteThreeDSResultDetailsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface OstApiService2 {

    /**
     * Same path as getPublicCartSummary, but decodes into RemoteDkCartResponse. The rand argument
     * is sent as the i query parameter.
     */
    @GET("cart/carts/public/{cartId}")
    suspend fun getPublicCart(
        @Path("cartId") cartId: String,
        @Query("i") rand: String
    ): Response<RemoteDkCartResponse>

    @GET("cart/carts/public/{cartId}")
    suspend fun getPublicCartSummary(
        @Path("cartId") cartId: String,
        @Query("i") rand: String
    ): Response<RemoteSeCartResponse>

    /**
     * Both history methods POST the same body type to one path and differ only in the response
     * model they parse.
     */
    @POST("shipment-history/carts/public")
    suspend fun getShipmentHistoryLegacy(
        @Body body: RemoteOstHistoryBody
    ): Response<RemoteDkHistoryResponse>

    @POST("shipment-history/carts/public")
    suspend fun getShipmentHistory(
        @Body body: RemoteOstHistoryBody
    ): Response<RemoteSeHistoryResponse>

    /**
     * Differs from getProductPricing only by the extra clientVersion query parameter and the
     * RemoteSeProductsResponse model.
     */
    @GET("pricing/products")
    suspend fun getProductPricingVersioned(
        @Query(value = "fromCountry") fromCountry: String,
        @Query(value = "toCountry") toCountry: String,
        @Query(value = "language") language: String,
        @Query(value = "clientId") clientId: String,
        @Query(value = "clientVersion") clientVersion: String
    ): Response<RemoteSeProductsResponse>

    @GET("pricing/products")
    suspend fun getProductPricing(
        @Query(value = "fromCountry") fromCountry: String,
        @Query(value = "toCountry") toCountry: String,
        @Query(value = "language") language: String,
        @Query(value = "clientId") clientId: String
    ): Response<RemoteDkProductsResponse>

    /**
     * The ST segment is fixed in the path. Unlike update and remove, no cart id is sent in the
     * URL.
     */
    @POST("cart/carts/items/ST")
    suspend fun addCartItem(
        @Query(value = "language") language: String,
        @Query(value = "clientId") clientId: String,
        @Body cartRequest: RemoteCartUpdateRequest
    ): Response<RemoteCartAddResponse>

    /**
     * Response<Unit> discards any body, so callers can only inspect the status code and headers.
     */
    @PUT("cart/carts/{cartId}/items/{itemId}")
    suspend fun updateCartItem(
        @Path("cartId") cartId: String,
        @Path("itemId") itemId: String,
        @Query(value = "clientId") clientId: String,
        @Body cartRequest: RemoteCartUpdateRequest
    ): Response<Unit>

    @DELETE("cart/carts/{cartId}/items/{itemId}")
    suspend fun removeCartItem(
        @Path("cartId") cartId: String,
        @Path("itemId") itemId: String
    ): Response<Unit>

    @GET("pricing/countries")
    suspend fun getCountryPricing(
        @Query(value = "fromCountry") fromCountry: String,
        @Query(value = "language") language: String
    ): Response<RemoteCountriesResponse>

    /**
     * The authorization argument is sent in the card-details-token header, not in Authorization,
     * which AuthInterceptor handles separately.
     */
    @POST("booking/bookings/book")
    suspend fun bookCart(
        @Header("card-details-token") authorization: String,
        @Body bookCartRequest: RemoteBookCartRequest
    ): Response<RemoteBookCartResponse>

    /**
     * Four methods POST to this same payments path. The request and response types pick which JSON
     * shape is sent and which model the reply is parsed into.
     */
    @POST("checkout/carts/{cartId}/payments")
    suspend fun initPaymentLegacy(
        @Path("cartId") cartId: String,
        @Body initializePaymentRequest: RemoteInitializeMobilePaymentRequest
    ): Response<RemoteInitializeMobilePayPaymentResponse>

    /**
     * Shares InitializePaymentRequest with initPayment; only the decoded response type differs.
     */
    @POST("checkout/carts/{cartId}/payments")
    suspend fun initPaymentWithDetails(
        @Path("cartId") cartId: String,
        @Body initializePaymentRequest: InitializePaymentRequest
    ): Response<InitializePaymentResponse>

    @POST("checkout/carts/{cartId}/payments")
    suspend fun initPayment(
        @Path("cartId") cartId: String,
        @Body initializePaymentRequest: InitializePaymentRequest
    ): Response<RemoteInitializeSwishPaymentResponse>

    @POST("checkout/carts/{cartId}/payments")
    suspend fun initPaymentV2(
        @Path("cartId") cartId: String,
        @Body initializePaymentRequest: RemoteInitializeGooglePayPaymentRequest
    ): Response<RemoteInitializeGooglePayResponse>

    /**
     * The client ST and the platform android are fixed in the path; only the country code varies.
     */
    @GET("checkout/clients/ST/countries/{countryCode}/platforms/android/paymentmethods")
    suspend fun getPaymentMethods(
        @Path("countryCode") countryCode: String
    ): Response<RemoteAvailablePaymentMethodsResponse>

    @POST("checkout/carts/{cartId}/payments/verification")
    suspend fun verifyPayment3DS(
        @Path("cartId") cartId: String,
        @Body threeDSResultDetailsRequest: RemoteThreeDSResultDetailsRequest
    ): Response<RemoteThreeDSAuthenticationResponse>

    @GET("document/google-pay-pass/{cartId}")
    suspend fun getGooglePayPass(
        @Path("cartId") cartId: String
    ): Response<ResponseBody>
}
