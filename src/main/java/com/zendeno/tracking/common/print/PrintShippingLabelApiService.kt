/*
 * Fetches shipping-label PDFs over HTTP and reports each outcome as an Either of ApiError or the
 * decoded label list. The Retrofit API object is built in the background when the singleton is
 * constructed, and each request waits for it. getShippingLabelPdf checks the retirement flag,
 * sends the reference, turns HTTP failures and exceptions into ApiError values, and repeats the
 * request only while the error is a network error.
 */
package com.zendeno.tracking.common.print

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import timber.log.Timber

@Singleton
class PrintShippingLabelApiService @Inject constructor(
    @ApplicationScope
    applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.PRINT_SHIPPING_LABEL)
    retrofit: Retrofit,
) {

    /**
     * Building the API starts at construction on Dispatchers.Default, so the calling thread never
     * waits for Retrofit's proxy creation.
     */
    private val deferredApi: Deferred<PrintShippingLabelApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(PrintShippingLabelApi::class.java)
    }

    /**
     * Every call awaits the same Deferred, so once it has completed each later call gets the same
     * instance without waiting.
     */
    private val printApiFunction: suspend () -> PrintShippingLabelApi by lazy { suspend { deferredApi.await() } }

    interface PrintShippingLabelApi {
        @POST("labels/ids/pdf")
        suspend fun getPdfShippingLabel(
            @Body ids: List<RemoteShippingLabelRequestBody>,
        ): Response<List<RemoteShippingLabelResponse>>
    }

    suspend fun getShippingLabelPdf(alqReference: String): Either<ApiError, List<RemoteShippingLabelResponse>?> {
        val baseDelay = Duration.ofSeconds(1L)

        if (RetirementChecker.appIsRetired) return RetirementChecker.retirementStandardError()

        // Network errors are retried, waiting baseDelay between attempts
        for (currentAttempt in 5 downTo 0) {

            val result: Either<ApiError, List<RemoteShippingLabelResponse>?> = try {
                if (RetirementChecker.appIsRetired) {
                    Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    // The single reference is wrapped in a one-element list because the endpoint
                    // takes a list of ids.
                    val response = printApiFunction().getPdfShippingLabel(listOf(RemoteShippingLabelRequestBody(alqReference)))
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())

                    when {
                        // A successful response can still have a null body, which is why the
                        // success type is nullable.
                        response.isSuccessful -> Either.Success(response.body())
                        else -> {
                            val errorUrl = response.raw().request.url.toString()
                            val errorCode = response.code()
                            val errorMessage = response.message()
                            val errorBody = response.errorBody()?.string()

                            Either.Error(ApiError.HttpError(errorUrl, errorCode, errorMessage, errorBody))
                        }
                    }
                }
            } catch (e: IOException) {
                Timber.e(e)
                Either.Error(ApiError.NetworkError)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Timber.e(e)
                Either.Error(ApiError.FailedToParse(e))
            }

            // The loop runs from 5 down to 0, so there are at most six requests. The one-second
            // delay also runs after the sixth network failure.
            val shouldRetry = (result as? Either.Error)?.value?.isNetworkError == true

            if (!shouldRetry) return result
            delay(baseDelay.toMillis())
        }

        // Reached only when all six attempts ended in a retryable network error.
        return Either.Error(ApiError.NetworkError)
    }

    @Serializable
    data class RemoteShippingLabelResponse(@SerialName("printout") val printOut: PrintOut?) {
        @Serializable
        data class PrintOut(val data: String)
    }

    @Serializable
    data class RemoteShippingLabelRequestBody(
        val id: String,
        val labelType: String = "standard"
    )
}
