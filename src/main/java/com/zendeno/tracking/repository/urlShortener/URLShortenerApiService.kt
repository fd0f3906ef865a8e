/*
 * Wraps a Retrofit URL-shortener API and a raw HTTP probe that reads redirects. The Retrofit
 * interface is built once in the background when the singleton is constructed, and each shorten
 * call suspends on that result before sending. getUrlShortener stops early when the app is flagged
 * retired and reports every response's code to RetirementChecker. It folds outcomes into Either:
 * HTTP failures become HttpError, IO exceptions become NetworkError, and other exceptions become
 * FailedToParse. The redirect probe skips Retrofit and reads only the status and Location header
 * of one request that is not followed.
 */
package com.zendeno.tracking.repository.urlShortener

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import app.urlshortener.RemoteURLShortenerBody
import app.urlshortener.RemoteURLShortenerResponse
import app.urlshortener.UrlShortenerApi as URLShortenerApi
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Retrofit
import timber.log.Timber

@Singleton
class URLShortenerApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.URL_SHORTENER)
    retrofit: Retrofit,
) {
    /**
     * Runs in the application scope on Dispatchers.Default, so building the proxy doesn't block
     * construction; every caller gets the same instance once it completes.
     */
    private val apiDeferred: Deferred<URLShortenerApi> = applicationScope.async(Dispatchers.Default) {
        retrofit.create(URLShortenerApi::class.java)
    }

    private suspend fun awaitApi(): URLShortenerApi {
        return apiDeferred.await()
    }

    suspend fun getRedirectUrlFromUrl(url: String): String? = coroutineScope {
        // The cast assumes an http or https URL; openConnection does not send the request yet.
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.apply {
            // With automatic following off, a 302 stays visible, so its Location header can be
            // read instead of the final page.
            instanceFollowRedirects = false
            // Reading responseCode sends the request; any exception here becomes null, which skips
            // the let block and falls through to the final return null.
            runCatching {
                connection.responseCode
            }.getOrNull()?.let { responseCode ->
                if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                    // Only 302 counts; a 301, 303 or 200 reaches the else branch and returns null.
                    return@coroutineScope connection.getHeaderField("Location")
                } else {
                    return@coroutineScope null
                }
            }
        }

        return@coroutineScope null
    }

    suspend fun getUrlShortener(
        longUrl: String,
    ): Either<ApiError, RemoteURLShortenerResponse> {
        val failedRequestDelay = Duration.ofSeconds(1L)

        // A retired app gets the standard error before any network call or delay.
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }

        val result: Either<ApiError, RemoteURLShortenerResponse> = try {
            if (RetirementChecker.appIsRetired) {
                Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
            } else {
                val response = awaitApi().shorten(
                    RemoteURLShortenerBody(longUrl = longUrl)
                )
                // Every completed response, successful or not, is passed with its code so the
                // checker can set the retirement flag for later calls.
                RetirementChecker.checkAndSetApiRetirement(
                    response.code(),
                    response.raw().toString()
                )
                if (response.isSuccessful) {
                    // If the body is null, this cast throws, and the generic catch below turns
                    // that into FailedToParse.
                    Either.Success(response.body() as RemoteURLShortenerResponse)
                } else {
                    Either.Error(
                        ApiError.HttpError(
                            url = response.raw().request.url.toString(),
                            errorCode = response.code(),
                            errorMessage = response.message(),
                            errorBody = response.errorBody()?.string(),
                        )
                    )
                }
            }
        } catch (exception: IOException) {
            // IOException must be caught before Exception; reversing the order would report
            // network failures as FailedToParse.
            Timber.e(exception)
            Either.Error(ApiError.NetworkError)
        } catch (exception: Exception) {
            Timber.e(exception)
            Either.Error(ApiError.FailedToParse(exception))
        }

        // Wait 1s after a network error before reporting it
        val errorValue = (result as? Either.Error)?.value
        // Whichever error isNetworkError accepts, the caller gets a plain NetworkError after 1000
        // ms (one second via toMillis).
        if (errorValue != null && errorValue.let(ApiError::isNetworkError)) {
            delay(failedRequestDelay.toMillis())
            return Either.Error(ApiError.NetworkError)
        }

        return result
    }
}
