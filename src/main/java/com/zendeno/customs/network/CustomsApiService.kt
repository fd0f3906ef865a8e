/*
 * Wraps a Retrofit customs API in suspend functions that return Either results rather than
 * throwing. Every request goes through callApi, which checks the global RetirementChecker flag,
 * reports each response to it, retries network failures and turns HTTP failures and exceptions
 * into ApiError values. The invoice lookups then map those errors to CustomsError. Payment
 * finalization polls the cart status through the same path until it reaches a final state or a
 * time limit expires. The only state the class holds is the Deferred API proxy, which all calls
 * share.
 */
package com.zendeno.customs.network

import com.melsanor.apputils.common.coroutines.fixedBackoff
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import customs.network.CustomsFinalizePaymentRequest
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber

/**
 * A service to execute calls to the customs api. Also validate results from the api and check for app retirement.
 */
@Singleton
class CustomsApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.CUSTOMS) retrofit: Retrofit,
) {
    /**
     * Starts building the Retrofit proxy on the default dispatcher as soon as the service is
     * constructed, so that creation work stays off the caller's thread; the proxy is then shared
     * by every call.
     */
    private val api: Deferred<CustomsApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(CustomsApi::class.java)
    }

    /**
     * Suspends only until the proxy first exists; later callers get the finished value at once.
     */
    private suspend fun awaitApi() = api.await()

    /**
     * Calls the api and wraps the response. While the call fails with a network error it is retried up to five
     * times with a one second delay. No call is made while the app is retired.
     */
    private suspend inline fun <T> callApi(call: suspend (CustomsApi) -> Response<T>): Either<ApiError, T> {
        val retryDelay = Duration.ofSeconds(1L)
        // Checked before the loop so that a retired app gets the standard retirement error without
        // any network call; the check inside the loop catches retirement set by a response
        // received during retries.
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        // Counts down from 5 to 0, so the loop makes at most six attempts: the first plus five
        // retries. After the sixth network failure there is one more one-second delay, the counter
        // reaches -1 and the loop falls through to the NetworkError at the end.
        var retriesLeft = 5
        while (retriesLeft >= 0) {
            val result: Either<ApiError, T> = try {
                if (RetirementChecker.appIsRetired) {
                    Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = call(awaitApi())
                    // Every response, successful or not, is passed with its code and raw
                    // description, so retirement can be detected from error responses too.
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        @Suppress("UNCHECKED_CAST")
                        Either.Success(response.body() as T)
                    } else {
                        // A non-2xx response keeps its URL, status code, message and error body
                        // text (null when there is no error body) for later mapping such as
                        // toCustomsError.
                        Either.Error(
                            ApiError.HttpError(
                                response.raw().request.url.toString(),
                                response.code(),
                                response.message(),
                                response.errorBody()?.string(),
                            )
                        )
                    }
                }
            } catch (e: IOException) {
                // Transport failures are reported as NetworkError so that the check below can
                // retry them.
                Timber.e(e)
                Either.Error(ApiError.NetworkError)
            } catch (e: CancellationException) {
                // Rethrown before the general catch. Otherwise cancellation, including the
                // TimeoutCancellationException from withTimeout in finalizePayment, would become
                // FailedToParse and the polling loop would keep running.
                throw e
            } catch (e: Exception) {
                // Any other exception becomes FailedToParse, which keeps the cause.
                Timber.e(e)
                Either.Error(ApiError.FailedToParse(e))
            }
            // Only errors that isNetworkError flags are retried; successes and every other error
            // return at once.
            if (result is Either.Error && result.value.isNetworkError) {
                delay(retryDelay.toMillis())
                retriesLeft--
                continue
            }
            return result
        }
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Errors are converted through toCustomsError, so a 404 becomes an expired or not-found
     * invoice; successes pass through unchanged.
     */
    internal suspend fun findByItemId(itemId: String): Either<CustomsError, RemoteCustomsInvoice> =
        when (val result = callApi { api -> api.findByItemId(itemId) }) {
            is Either.Error -> Either.Error(result.value.toCustomsError())
            is Either.Success -> result
        }

    /**
     * Works in two steps: a successful invoice is first reduced to its item field, and an error is
     * then mapped to a CustomsError.
     */
    internal suspend fun findInvoice(request: FindCustomsInvoiceRequest): Either<CustomsError, RemoteCustomsInvoiceItem> {
        val invoiceResult = callApi { api ->
            api.findInvoice(
                itemId = request.invoiceNumber,
                postCode = request.pinCode,
            )
        }
        val itemResult: Either<ApiError, RemoteCustomsInvoiceItem> = when (invoiceResult) {
            is Either.Error -> invoiceResult
            is Either.Success -> Either.Success(invoiceResult.value.item)
        }
        return when (itemResult) {
            is Either.Error -> Either.Error(itemResult.value.toCustomsError())
            is Either.Success -> itemResult
        }
    }

    suspend fun paymentMethods(): Either<ApiError, List<RemoteCustomsPaymentMethod>> = callApi { api ->
        api.paymentMethods()
    }

    /**
     * Flattens the request into the pay call: itemId and postCode go into the URL path and the
     * rest into the nested JSON body.
     */
    suspend fun initializeCardPayment(request: CustomsInitializePaymentRequest): Either<ApiError, RemoteCustomsInitializePaymentResponse> =
        callApi { api ->
            api.initializeCardPayment(
                itemId = request.itemId,
                postCode = request.postCode,
                body = CustomsInitializePaymentBody(
                    paymentMethod = request.paymentMethod,
                    redirectUrl = request.redirectUrl,
                    customer = CustomsInitializePaymentBody.CustomsCustomerInfo(
                        email = request.email,
                    )
                )
            )
        }

    /**
     * Uses the same pay endpoint as card payments; only the body type differs, and it always
     * carries DevProps(true).
     */
    internal suspend fun initializeMobilePayPayment(request: CustomsInitializePaymentRequest): Either<ApiError, RemoteInitializeMobilePayPaymentResponse> =
        callApi { api ->
            api.initializeMobilePayPayment(
                itemId = request.itemId,
                postCode = request.postCode,
                body = CustomsInitializeMobilePayPaymentBody(
                    paymentMethod = request.paymentMethod,
                    redirectUrl = request.redirectUrl,
                    customer = CustomsInitializeMobilePayPaymentBody.CustomsCustomerInfo(
                        email = request.email,
                    ),
                    devProps = DevProps(true),
                ),
            )
        }

    /**
     * The Google Pay token, card network and type are nested under paymentStateData.paymentMethod,
     * while the user agent and accept header go under browserInfo.
     */
    suspend fun initializeGooglePayPayment(request: CustomsInitializeGooglePaymentRequest): Either<ApiError, CustomsInitializeGooglePayResponse> =
        callApi { api ->
            api.initializeGooglePayPayment(
                itemId = request.itemId,
                postCode = request.postCode,
                body = CustomsInitializeGooglePayPaymentBody(
                    paymentMethod = request.paymentMethod,
                    redirectUrl = request.redirectUrl,
                    customer = CustomsInitializeGooglePayPaymentBody.CustomsCustomerInfo(
                        email = request.email
                    ),
                    paymentStateData = CustomsInitializeGooglePayPaymentBody.PaymentStateData(
                        paymentMethod = CustomsInitializeGooglePayPaymentBody.PaymentStateData.PaymentMethod(
                            googlePayToken = request.googlePayToken,
                            googlePayCardNetwork = request.googlePayCardNetwork,
                            type = request.type
                        ),
                        browserInfo = CustomsInitializeGooglePayPaymentBody.PaymentStateData.BrowserInfo(
                            userAgent = request.userAgent,
                            acceptHeader = request.acceptHeader,
                        )
                    ),
                )
            )
        }

    /**
     * Sends the order id and redirect result to the verify endpoint; the Void response carries no
     * useful body.
     */
    suspend fun finalizeThreeDSVerification(request: CustomsThreeDSPaymentRequest): Either<ApiError, Void> =
        callApi { api ->
            api.finalizeThreeDsPayment(
                itemId = request.itemId,
                postCode = request.postCode,
                body = CustomsThreeDSResultDetailsRequest(
                    orderId = request.orderId,
                    threeDSResultDetails = CustomsThreeDSResultDetailsRequest.ThreeDSResultDetails(
                        redirectResult = request.redirectResult,
                    )
                )
            )
        }

    /**
     * A GET request that maps invoiceNumber to itemId and pinCode to postCode, the same mapping
     * findInvoice uses.
     */
    suspend fun sendEmailReceipt(request: FindCustomsInvoiceRequest): Either<ApiError, Void> =
        callApi { api ->
            api.sendInvoiceReceipt(
                itemId = request.invoiceNumber,
                postCode = request.pinCode,
            )
        }

    /**
     * Caps the whole poll at POLLING_TIMEOUT_MILLIS. If each wait lasts the configured three
     * seconds, 150,000 ms allows about 50 polls, fewer when status calls themselves retry.
     */
    internal suspend fun finalizePayment(request: CustomsFinalizePaymentRequest): Either<CustomsPaymentError, Unit> = try {
        withTimeout(POLLING_TIMEOUT_MILLIS) {
            pollPaymentStatus(
                customsApiService = this@CustomsApiService,
                request = request,
            )
        }
    } catch (timeoutCancellationException: TimeoutCancellationException) {
        // Only timeout cancellation is caught here, so cancellation of the caller's scope still
        // propagates.
        Either.Error(CustomsPaymentError.PollingTimeout)
    }

    suspend fun rejectItem(body: RejectCustomsItemBody): Either<ApiError, Unit> = callApi { api ->
        api.rejectItem(body = body)
    }

    private suspend fun ApiError.toCustomsError(): CustomsError {
        return when {
            // Only a 404 is inspected further; every other error, including network and parse
            // errors, is wrapped as CustomsApiError.
            this is ApiError.HttpError && this.errorCode == HTTP_NOT_FOUND -> {
                val errors = parseHttpErrorBody<RemoteCustomsApiError>()
                // A null parse result or a missing composite fault leaves an empty list, which
                // leads to InvoiceNotFound.
                val faultCodes = errors?.compositeFault?.faults
                    ?.map { remoteFault -> remoteFault.faultCode }
                    ?: emptyList()
                // For example, a 404 whose fault codes include
                // MaxItemPayableWindowExceededException yields InvoiceExpired; any other 404
                // yields InvoiceNotFound.
                if (MaxItemPayableWindowExceeded in faultCodes) {
                    CustomsError.InvoiceExpired
                } else {
                    CustomsError.InvoiceNotFound
                }
            }
            else -> CustomsError.CustomsApiError(this)
        }
    }

    /**
     * Loops over status calls and stops on the first error, on DONE, or on a status in
     * failureStatuses. Every other status leads to a wait and another poll. The result is assigned
     * before each break, and finalizePayment's timeout is what ends a status that never settles.
     */
    private suspend fun pollPaymentStatus(
        customsApiService: CustomsApiService,
        request: CustomsFinalizePaymentRequest,
    ): Either<CustomsPaymentError, Unit> {
        lateinit var result: Either<CustomsPaymentError, Unit>
        val backoff = fixedBackoff(POLLING_DELAY_SECONDS, TimeUnit.SECONDS)
        // Int.MAX_VALUE leaves the attempt count effectively unbounded, so the limit comes from
        // the outer withTimeout.
        val maxAttempts = Int.MAX_VALUE
        var attempt = 0
        while (attempt < maxAttempts) {
            // Each poll goes through callApi, so a network failure is retried up to five times
            // before it ends the polling as CustomsApiError.
            val statusResult = customsApiService.callApi { api ->
                api.status(
                    cartId = request.cartId,
                    body = RemoteCustomsStatusBody(
                        itemId = request.itemId,
                        postCode = request.postCode,
                    )
                )
            }
            if (statusResult is Either.Error) {
                result = Either.Error(CustomsPaymentError.CustomsApiError(statusResult.value))
                break
            }
            // Only the Success case can reach this point because errors break out above.
            val status = (statusResult as Either.Success<RemoteCustomsStatusResponse>).value.status
            // Compared as an exact, case-sensitive string; for example, "done" would not match and
            // would be polled again.
            if (status == "DONE") {
                result = Either.Success(Unit)
                break
            }
            if (status in failureStatuses) {
                result = Either.Error(CustomsPaymentError.PaymentFailed)
                break
            }
            // Wait before polling again unless this was the last attempt
            if (attempt < maxAttempts - 1) {
                // The attempt number (starting at 1) and a Throwable naming the current status are
                // handed to the backoff built from POLLING_DELAY_SECONDS; this is where the loop
                // waits between polls.
                backoff(attempt + 1, Throwable("Payment status $status"))
            }
            attempt++
        }
        return result
    }

    /**
     * Retrofit endpoint definitions. Callers here never pass region, platform or v, so the default
     * values are the ones sent as query parameters.
     */
    internal interface CustomsApi {
        @GET("vat/items/barcode/{itemId}")
        suspend fun findByItemId(
            @Path("itemId") itemId: String,
            @Query("region") region: String = "dk",
        ): Response<RemoteCustomsInvoice>

        @GET("vat/items/{itemId}/postal/{postCode}")
        suspend fun findInvoice(
            @Path("itemId") itemId: String,
            @Path("postCode") postCode: String,
            @Query("region") region: String = "dk",
        ): Response<RemoteCustomsInvoice>

        @GET("vat/items/{itemId}/postal/{postCode}/ga")
        suspend fun sendInvoiceReceipt(
            @Path("itemId") itemId: String,
            @Path("postCode") postCode: String,
            @Query("region") region: String = "dk",
        ): Response<Void>

        @GET("vat/carts/paymentmethods")
        suspend fun paymentMethods(
            @Query("region") region: String = "dk",
            @Query("platform") platform: String = "android",
            @Query("v") version: String = "2",
        ): Response<List<RemoteCustomsPaymentMethod>>

        /**
         * The card, MobilePay and Google Pay methods share this path; only the body type and the
         * response type differ.
         */
        @POST("vat/items/{itemId}/{postCode}/pay")
        suspend fun initializeCardPayment(
            @Path("itemId") itemId: String,
            @Path("postCode") postCode: String,
            @Query("region") region: String = "dk",
            @Body body: CustomsInitializePaymentBody,
        ): Response<RemoteCustomsInitializePaymentResponse>

        @POST("vat/items/{itemId}/{postCode}/pay")
        suspend fun initializeMobilePayPayment(
            @Path("itemId") itemId: String,
            @Path("postCode") postCode: String,
            @Query("region") region: String = "dk",
            @Body body: CustomsInitializeMobilePayPaymentBody,
        ): Response<RemoteInitializeMobilePayPaymentResponse>

        @POST("vat/items/{itemId}/{postCode}/pay")
        suspend fun initializeGooglePayPayment(
            @Path("itemId") itemId: String,
            @Path("postCode") postCode: String,
            @Query("region") region: String = "dk",
            @Body body: CustomsInitializeGooglePayPaymentBody,
        ): Response<CustomsInitializeGooglePayResponse>

        @POST("vat/items/{itemId}/{postCode}/verify")
        suspend fun finalizeThreeDsPayment(
            @Path("itemId") itemId: String,
            @Path("postCode") postCode: String,
            @Query("v") version: String = "2",
            @Body body: CustomsThreeDSResultDetailsRequest,
        ): Response<Void>

        /**
         * The cart id goes in the path, while the item id and post code go in the JSON body.
         */
        @POST("vat/carts/{cartId}/status")
        suspend fun status(
            @Path("cartId") cartId: String,
            @Query("region") region: String = "dk",
            @Body body: RemoteCustomsStatusBody,
        ): Response<RemoteCustomsStatusResponse>

        @POST("vat/carts/payment/reject")
        suspend fun rejectItem(
            @Query("region") region: String = "dk",
            @Body body: RejectCustomsItemBody
        ): Response<Unit>
    }

    /**
     * POLLING_TIMEOUT_MILLIS is in milliseconds for withTimeout, while POLLING_DELAY_SECONDS is
     * paired with TimeUnit.SECONDS in fixedBackoff. MaxItemPayableWindowExceeded is compared
     * against faultCode values from a 404 error body.
     */
    private companion object {
        const val POLLING_DELAY_SECONDS = 3L
        const val POLLING_TIMEOUT_MILLIS = 150_000L
        const val HTTP_NOT_FOUND = 404
        const val MaxItemPayableWindowExceeded = "MaxItemPayableWindowExceededException"
    }
}
