/*
 * Runs company and person searches against two paged endpoints and returns ApiResult values
 * instead of throwing. The Retrofit service is built once in the background when the class is
 * created, and each search awaits it. A search checks whether the app is retired, then makes up to
 * six attempts, logging each response status and mapping HTTP failures, I/O exceptions and other
 * exceptions to distinct ApiError kinds. Only errors accepted by isNetworkError lead to a
 * one-second pause and another attempt.
 */
package renvaren

import app.dispatch.ApiResult
import app.logging.ErrorLogger
import app.status.AppStatus
import app.time.TimeInterval
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.isNetworkError
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

class SearchApi(
        applicationScope: CoroutineScope,
        retrofit: Retrofit,
) {
        /**
         * async starts at once on the IO dispatcher and the Deferred keeps its result, so every
         * call gets the same service; if creation throws, each await rethrows into the catch
         * blocks below.
         */
        private val scope = applicationScope.async(Dispatchers.IO) { retrofit.create(SearchService::class.java) }
        private suspend fun awaitApi(): SearchService = scope.await()

        /**
         * Sends the query as the free-text term with an empty location, page 1 and 25 results.
         * Example: six timeouts in a row mean six requests and six one-second waits, about six
         * seconds, before NetworkError.
         */
        suspend fun searchCompanies(query: String): ApiResult<RenvaRenResponse> {
                val waitTime = TimeInterval.ofSeconds(1)
                if (AppStatus.isRetired()) return AppStatus.retiredResult()

                for (attempt in 5 downTo 0) {
                        val response = try {
                                // Re-checked on each attempt so retirement during the retry waits
                                // stops further requests; this case yields FailedToParse, not the
                                // retired result.
                                if (AppStatus.isRetired()) {
                                        ApiError.FailedToParse(Error("App is retired and will not perform API calls")).err()
                                } else {
                                        val response = awaitApi().searchCompanies(query)
                                        AppStatus.logResponse(response.code(), response.raw().toString())
                                        // body() may be null for an empty successful response and
                                        // is passed to ok() unchanged; errorBody() is read once,
                                        // since reading consumes it.
                                        if (response.isSuccessful) response.body().ok()
                                        else ApiError.HttpError(
                                                url = response.raw().request().url().toString(),
                                                statusCode = response.code(),
                                                message = response.message(),
                                                body = response.errorBody()?.string()
                                        ).err()
                                }
                        } catch (e: IOException) {
                                // The IOException branch must stay before the general one:
                                // connection and timeout failures become NetworkError, while
                                // anything else, including conversion failures, becomes
                                // FailedToParse.
                                ErrorLogger.log(e)
                                ApiError.NetworkError.err()
                        } catch (e: Exception) {
                                ErrorLogger.log(e)
                                ApiError.FailedToParse(e).err()
                        }

                        // Only network errors are retried; everything else is returned as is
                        val error = response.error
                        // A success, or a failure with no error value, also returns at once.
                        if (!response.isFailure || error == null || isNetworkError(error).not()) return response
                        // The wait follows every retried failure, including the sixth.
                        delay(waitTime.toMillis())
                }
                // Reached only after six network failures in a row.
                return ApiError.NetworkError.err()
        }

        /**
         * Identical to searchCompanies except for the persons endpoint; any change to retries or
         * error mapping must be made in both.
         */
        suspend fun searchPersons(query: String): ApiResult<RenvaRenResponse> {
                val waitTime = TimeInterval.ofSeconds(1)
                if (AppStatus.isRetired()) return AppStatus.retiredResult()

                for (attempt in 5 downTo 0) {
                        val response = try {
                                if (AppStatus.isRetired()) {
                                        ApiError.FailedToParse(Error("App is retired and will not perform API calls")).err()
                                } else {
                                        val response = awaitApi().searchPersons(query)
                                        AppStatus.logResponse(response.code(), response.raw().toString())
                                        if (response.isSuccessful) response.body().ok()
                                        else ApiError.HttpError(
                                                url = response.raw().request().url().toString(),
                                                statusCode = response.code(),
                                                message = response.message(),
                                                body = response.errorBody()?.string()
                                        ).err()
                                }
                        } catch (e: IOException) {
                                ErrorLogger.log(e)
                                ApiError.NetworkError.err()
                        } catch (e: Exception) {
                                ErrorLogger.log(e)
                                ApiError.FailedToParse(e).err()
                        }

                        // Only network errors are retried; everything else is returned as is
                        val error = response.error
                        if (!response.isFailure || error == null || isNetworkError(error).not()) return response
                        delay(waitTime.toMillis())
                }
                return ApiError.NetworkError.err()
        }

        /**
         * Each parameter is sent under the literal query name shown; the methods above pass only
         * what, so the defaults fix location, page and page size for every search.
         */
        interface SearchService {
                @GET("v1/companies")
                suspend fun searchCompanies(
                        @Query("what") what: String,
                        @Query("where") where: String = "",
                        @Query("page.number") pageNumber: Int = 1,
                        @Query("page.size") pageSize: Int = 25
                ): Response<RenvaRenResponse>

                @GET("v1/persons")
                suspend fun searchPersons(
                        @Query("what") what: String,
                        @Query("where") where: String = "",
                        @Query("page.number") pageNumber: Int = 1,
                        @Query("page.size") pageSize: Int = 25
                ): Response<RenvaRenResponse>
        }
}
