package com.zendeno.ost.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.map
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.net.utils.either.wrapApiCallToResult
import app.core.SupportedCountry
import app.network.toLocaleTag
import app.network.toPaymentInfo
import com.zendeno.adyen.AdyenPaymentStateDataGooglePay
import com.zendeno.ost.api.cart.RemoteCartAddResponse
import com.zendeno.ost.api.cart.RemoteCartUpdateRequest
import com.zendeno.ost.api.cart.RemoteDkCartResponse
import com.zendeno.ost.api.cart.RemoteSeCartResponse
import com.zendeno.ost.api.countries.RemoteCountriesResponse
import com.zendeno.ost.api.history.RemoteDkHistoryResponse
import com.zendeno.ost.api.history.RemoteOstHistoryBody
import com.zendeno.ost.api.payment.RemoteBookCartResponse
import com.zendeno.ost.api.payment.RemoteInitializeGooglePayPaymentRequest
import com.zendeno.ost.api.payment.RemoteInitializeGooglePayResponse
import com.zendeno.ost.api.payment.RemoteInitializeMobilePayPaymentResponse
import com.zendeno.ost.api.payment.RemoteInitializeMobilePaymentRequest
import com.zendeno.ost.api.payment.RemoteInitializePaymentRequest
import com.zendeno.ost.api.payment.RemoteInitializePaymentResponse
import com.zendeno.ost.api.payment.RemoteInitializeSwishPaymentResponse
import com.zendeno.ost.api.payment.RemoteThreeDSAuthenticationResponse
import com.zendeno.ost.api.payment.RemoteThreeDSResultDetailsRequest
import com.zendeno.ost.api.products.ApiObjectTransformer
import com.zendeno.ost.api.products.RemoteDkProductsResponse
import com.zendeno.ost.api.products.RemoteSeProductsResponse
import com.zendeno.ost.data.OrderConfirmation
import com.zendeno.ost.data.OstCart
import com.zendeno.ost.data.OstCartItem
import com.zendeno.ost.data.OstCountry
import com.zendeno.ost.data.OstDkOrderItem
import com.zendeno.ost.data.OstDkProduct
import com.zendeno.ost.data.OstDkSelectedProduct
import com.zendeno.ost.data.OstOrderItem
import com.zendeno.ost.data.OstSeOrderItem
import com.zendeno.ost.data.OstSeProduct
import com.zendeno.preferences.CommonPreferences
import history.RemoteSeHistoryResponse
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import org.threeten.bp.Instant
import payment.RemoteAvailablePaymentMethodsResponse
import payment.RemoteBookCartRequest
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
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Calls of the OST backend (carts, order history, countries, documents, payments and booking), each wrapped into an
 * Either with the ApiError of the failed call. The endpoints are those of the renamed app.network.OstApiService2.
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

    /**
     * Starts a card payment of the cart [cartId]: the reply names the payment terminal to open. The invoice address
     * is in the user's country; a saved card's [cardToken] pays without entering the card again.
     */
    suspend fun initializePayment(
        cartId: String,
        paymentMethodId: String,
        providerId: String,
        redirectUrl: String,
        email: String,
        saveCreditcard: Boolean,
        cardToken: String?,
        darkMode: Boolean,
    ): Either<ApiError, RemoteInitializePaymentResponse> {
        val countryCode = commonPreferences.country.countryCode
        return wrapApiCallToResult {
            api.initPaymentWithDetails(
                cartId,
                RemoteInitializePaymentRequest(
                    countryCode = countryCode,
                    locale = Locale.getDefault().toLocaleTag(),
                    paymentProvider = providerId,
                    paymentMethod = paymentMethodId,
                    darkMode = darkMode,
                    redirectUrl = redirectUrl,
                    invoiceInfo = RemoteInitializePaymentRequest.InvoiceInfo(
                        saveCreditcard, email, cardToken, RemoteInitializePaymentRequest.InvoiceInfo.Address(countryCode),
                    ),
                ),
            )
        }
    }

    /** Starts a Swish payment; the reply's terminal URL carries the token that opens the Swish app. */
    suspend fun initializeSwishPayment(
        cartId: String,
        paymentMethodId: String,
        providerId: String,
        redirectUrl: String,
        email: String,
    ): Either<ApiError, RemoteInitializeSwishPaymentResponse> {
        val countryCode = commonPreferences.country.countryCode
        return wrapApiCallToResult {
            api.initPayment(
                cartId,
                RemoteInitializePaymentRequest(
                    countryCode = countryCode,
                    locale = Locale.getDefault().toLocaleTag(),
                    paymentProvider = providerId,
                    paymentMethod = paymentMethodId,
                    redirectUrl = redirectUrl,
                    invoiceInfo = RemoteInitializePaymentRequest.InvoiceInfo(
                        saveCard = false, email = email, cardToken = null,
                        address = RemoteInitializePaymentRequest.InvoiceInfo.Address(countryCode),
                    ),
                ),
            )
        }
    }

    /** Starts a MobilePay payment; the reply's terminal URL is the deep link into the MobilePay app. */
    suspend fun initializeMobilePayPayment(
        cartId: String,
        paymentMethodId: String,
        providerId: String,
        redirectUrl: String,
        email: String,
    ): Either<ApiError, RemoteInitializeMobilePayPaymentResponse> {
        val countryCode = commonPreferences.country.countryCode
        return wrapApiCallToResult {
            api.initPaymentLegacy(
                cartId,
                RemoteInitializeMobilePaymentRequest(
                    countryCode = countryCode,
                    locale = Locale.getDefault().toLocaleTag(),
                    paymentProvider = providerId,
                    paymentMethod = paymentMethodId,
                    redirectUrl = redirectUrl,
                    invoiceInfo = RemoteInitializeMobilePaymentRequest.InvoiceInfo(
                        saveCard = false, email = email, cardToken = null,
                        address = RemoteInitializeMobilePaymentRequest.InvoiceInfo.Address(countryCode),
                    ),
                    devProps = RemoteInitializeMobilePaymentRequest.DevProps(),
                ),
            )
        }
    }

    /**
     * Pays the cart with the Google Pay token of [paymentData] (Adyen's payment state data; its return URL is the
     * redirect). The reply carries 3-D Secure data when the issuer asks for a check.
     */
    suspend fun initializeGooglePayPayment(
        cartId: String,
        paymentMethodId: String,
        providerId: String,
        email: String,
        paymentData: AdyenPaymentStateDataGooglePay,
    ): Either<ApiError, RemoteInitializeGooglePayResponse> {
        val countryCode = commonPreferences.country.countryCode
        return wrapApiCallToResult {
            api.initPaymentV2(
                cartId,
                RemoteInitializeGooglePayPaymentRequest(
                    countryCode = countryCode,
                    locale = Locale.getDefault().toLocaleTag(),
                    paymentProvider = providerId,
                    paymentMethod = paymentMethodId,
                    redirectUrl = paymentData.returnUrl,
                    invoiceInfo = RemoteInitializeGooglePayPaymentRequest.InvoiceInfo(
                        saveCard = false, email = email, cardToken = null,
                        address = RemoteInitializeGooglePayPaymentRequest.InvoiceInfo.Address(countryCode),
                    ),
                    paymentStateData = RemoteInitializeGooglePayPaymentRequest.PaymentStateData(
                        paymentMethod = RemoteInitializeGooglePayPaymentRequest.PaymentStateData.PaymentMethod(
                            paymentData.googlePayToken, paymentData.googlePayCardNetwork, paymentData.type,
                        ),
                        browserInfo = RemoteInitializeGooglePayPaymentRequest.PaymentStateData.BrowserInfo(
                            paymentData.userAgent, paymentData.acceptHeader,
                        ),
                    ),
                ),
            )
        }
    }

    /** The payment methods the backend offers this app (client ST, Android) in the user's country. */
    suspend fun getPaymentMethods(): Either<ApiError, RemoteAvailablePaymentMethodsResponse> =
        wrapApiCallToResult { api.getPaymentMethods(commonPreferences.country.countryCode) }

    /** Sends the 3-D Secure result ([redirectResult]) of the payment of the cart [cartId] for verification. */
    suspend fun verifyThreeDSSecureResult(
        cartId: String,
        redirectResult: String,
    ): Either<ApiError, RemoteThreeDSAuthenticationResponse> =
        wrapApiCallToResult {
            api.verifyPayment3DS(
                cartId,
                RemoteThreeDSResultDetailsRequest(RemoteThreeDSResultDetailsRequest.ThreeDSResultDetails(redirectResult)),
            )
        }

    /**
     * Books the paid cart. While the booking reports WORKING it is asked again every
     * [BOOKING_POLL_DELAY_MILLIS] until it is DONE or FAILED, within [BOOKING_TIMEOUT_MILLIS] (a timeout counts as a
     * network error); an API error or a reply without the booking is an UnknownApiError. DONE gives the order
     * confirmation: the cart's items with what the booking gave each of them (consignment number, letter codes) and
     * the card of the payment; FAILED means the payment was declined.
     * [cardToken] (a saved card's token) goes in the card-details-token header; without one no header is sent.
     */
    suspend fun finalizePayment(
        cart: OstCart,
        invoiceEmail: String,
        cardToken: String?,
        paymentMethodId: String,
    ): Either<FinalizePaymentError, OrderConfirmation<*>> {
        val response = try {
            withTimeout(BOOKING_TIMEOUT_MILLIS) {
                var result = wrapApiCallToResult { api.bookCart(cardToken, RemoteBookCartRequest(cart.cartId)) }
                while (result is Either.Success && result.value.status == RemoteBookCartResponse.Status.WORKING) {
                    delay(BOOKING_POLL_DELAY_MILLIS)
                    result = wrapApiCallToResult { api.bookCart(cardToken, RemoteBookCartRequest(cart.cartId)) }
                }
                result
            }
        } catch (timeout: TimeoutCancellationException) {
            Either.Error(ApiError.NetworkError)
        }
        val bookResponse = when (response) {
            is Either.Error -> return Either.Error(FinalizePaymentError.UnknownApiError(response.value))
            is Either.Success -> response.value
        }
        if (bookResponse.status == RemoteBookCartResponse.Status.FAILED) {
            return Either.Error(FinalizePaymentError.PaymentDeclined(bookResponse.message))
        }
        // A finished booking without its items cannot be confirmed: an unexpected reply.
        if (bookResponse.booking == null) {
            return Either.Error(
                FinalizePaymentError.UnknownApiError(ApiError.FailedToParse(IllegalStateException("Booking done without booking: ${bookResponse.message}")))
            )
        }
        val easyPayment = bookResponse.payment?.easyPayment
        val items: List<OstOrderItem> = cart.items.map { cartItem ->
            val bookedItem = bookResponse.booking.items.firstOrNull { it.itemId == cartItem.itemId }
            @Suppress("UNCHECKED_CAST")
            when (cartItem.item) {
                is OstDkSelectedProduct -> OstDkOrderItem(
                    cartItem = cartItem as OstCartItem<String>,
                    consignmentNumber = bookedItem?.consignmentNumber,
                    portoCodes = bookedItem?.portoCodes,
                    sku = bookedItem?.sku,
                    quickLetter = bookedItem?.quickletter,
                    productName = bookedItem?.productName,
                    pakkeboksCode = bookedItem?.pakkeboksCode,
                )
                else -> OstSeOrderItem(
                    // A Swedish letter gets the codes the booking bought for it and their expiry date.
                    cartItem = when (cartItem) {
                        is OstCartItem.SeLetter<*> -> cartItem.copy(
                            expiryDate = bookedItem?.expiryDate ?: cartItem.expiryDate,
                            letterCodes = bookedItem?.digitalStamps ?: bookedItem?.portoCodes ?: cartItem.letterCodes,
                        )
                        else -> cartItem
                    } as OstCartItem<String>,
                    consignmentNumber = bookedItem?.consignmentNumber,
                    maskedPan = easyPayment?.maskedCardNumber,
                    cardIssuer = easyPayment?.cardIssuer,
                )
            }
        }
        return Either.Success(
            OrderConfirmation(
                confirmationTime = Instant.now(),
                success = bookResponse.booking.success,
                cartId = cart.cartId,
                cart = cart,
                items = items,
                receiptNumber = bookResponse.payment?.receiptNumber.orEmpty(),
                invoiceEmail = invoiceEmail,
                creditCardPaymentMethod = easyPayment?.toSavedCreditCardPaymentMethod(
                    SupportedCountry.valueOf(commonPreferences.country.name)
                ),
                isNew = true,
                paymentMethodInfo = bookResponse.toPaymentInfo(paymentMethodId),
            )
        )
    }

    /** Why a payment could not be finalized. */
    sealed class FinalizePaymentError(message: String?, cause: Throwable? = null) : Exception(message, cause) {
        /** True when the booking could not be reached or timed out: trying again may help. */
        val isNetworkError: Boolean get() = this is UnknownApiError && error is ApiError.NetworkError

        /** The booking of the paid cart failed, with the backend's [reason]. */
        class PaymentDeclined(val reason: String) : FinalizePaymentError("Payment declined: $reason")

        /** The booking call failed ([error]; a timeout of the booking counts as a network error). */
        class UnknownApiError(val error: ApiError) : FinalizePaymentError("Unknown api error", error)
    }

    private companion object {
        /** The client id the OST backend knows this app by (as in its payment requests). */
        const val CLIENT_ID = "ST"

        /** Wait between two asks for a booking that is still WORKING. */
        const val BOOKING_POLL_DELAY_MILLIS = 3_000L

        /** The whole time a booking may take before the payment counts as failed on a timeout. */
        const val BOOKING_TIMEOUT_MILLIS = 150_000L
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

        /** The saved card's token goes in the "card-details-token" header; a null token sends no header. */
        @POST("booking/bookings/book")
        suspend fun bookCart(
            @Header("card-details-token") cardToken: String?,
            @Body bookCartRequest: RemoteBookCartRequest,
        ): Response<RemoteBookCartResponse>

        /** The four payment initialisations share this path; each sends its own body and reads its own reply. */
        @POST("checkout/carts/{cartId}/payments")
        suspend fun initPaymentLegacy(
            @Path("cartId") cartId: String,
            @Body initializePaymentRequest: RemoteInitializeMobilePaymentRequest,
        ): Response<RemoteInitializeMobilePayPaymentResponse>

        @POST("checkout/carts/{cartId}/payments")
        suspend fun initPaymentWithDetails(
            @Path("cartId") cartId: String,
            @Body initializePaymentRequest: RemoteInitializePaymentRequest,
        ): Response<RemoteInitializePaymentResponse>

        @POST("checkout/carts/{cartId}/payments")
        suspend fun initPayment(
            @Path("cartId") cartId: String,
            @Body initializePaymentRequest: RemoteInitializePaymentRequest,
        ): Response<RemoteInitializeSwishPaymentResponse>

        @POST("checkout/carts/{cartId}/payments")
        suspend fun initPaymentV2(
            @Path("cartId") cartId: String,
            @Body initializePaymentRequest: RemoteInitializeGooglePayPaymentRequest,
        ): Response<RemoteInitializeGooglePayResponse>

        @GET("checkout/clients/ST/countries/{countryCode}/platforms/android/paymentmethods")
        suspend fun getPaymentMethods(@Path("countryCode") countryCode: String): Response<RemoteAvailablePaymentMethodsResponse>

        @POST("checkout/carts/{cartId}/payments/verification")
        suspend fun verifyPayment3DS(
            @Path("cartId") cartId: String,
            @Body threeDSResultDetailsRequest: RemoteThreeDSResultDetailsRequest,
        ): Response<RemoteThreeDSAuthenticationResponse>
    }
}
