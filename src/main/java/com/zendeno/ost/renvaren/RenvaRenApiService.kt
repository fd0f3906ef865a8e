/*
 * Wraps three search endpoints of a Retrofit-backed API in suspending calls that return Either
 * results. The Retrofit proxy is built once, asynchronously on the application scope, and each
 * call waits on it before use. Each public search first checks the shared RetirementChecker flag,
 * then loops, retrying after a one-second pause only when the error counts as a network error.
 * Every response's code and raw text are passed to RetirementChecker.
 */
package com.zendeno.ost.renvaren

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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import timber.log.Timber

/**
 * Kept as a singleton so the deferred proxy below is built once and shared by every caller.
 */
@Singleton
class RenvaRenApiService @Inject constructor(
    @ApplicationScope applicationScope: CoroutineScope,
    @BelongsTo(QualifiedModule.HITTA_DOT_SE) retrofit: Retrofit,
) {
    /**
     * Suspends until apiDeferred completes, and later calls get the same proxy without waiting. If
     * creation threw, await rethrows that exception, which the search methods catch and turn into
     * FailedToParse.
     */
    private suspend fun awaitApi(): RenvaRenApi =
        apiDeferred.await()

    /**
     * Started eagerly at construction on Dispatchers.Default, so retrofit.create runs off the
     * constructing thread.
     */
    private val apiDeferred = applicationScope.async(Dispatchers.Default) {
        retrofit.create(RenvaRenApi::class.java)
    }

    /**
     * All three endpoints take the same query shape: search text, a location defaulting to empty,
     * and a page number and size defaulting to 1 and 25. The search methods below pass only what,
     * so they always ask for page 1 with 25 entries.
     */
    interface RenvaRenApi {
        @GET("v1/companies")
        suspend fun searchCompanies(
            @Query("what") what: String,
            @Query("where") where: String = "",
            @Query("page.number") pageNumber: Int = 1,
            @Query("page.size") pageSize: Int = 25,
        ): Response<RenvaRenResponse>

        @GET("v1/combined")
        suspend fun searchCombined(
            @Query("what") what: String,
            @Query("where") where: String = "",
            @Query("page.number") pageNumber: Int = 1,
            @Query("page.size") pageSize: Int = 25,
        ): Response<RenvaRenResponse>

        @GET("v1/persons")
        suspend fun searchPersons(
            @Query("what") what: String,
            @Query("where") where: String = "",
            @Query("page.number") pageNumber: Int = 1,
            @Query("page.size") pageSize: Int = 25,
        ): Response<RenvaRenResponse>
    }

    /**
     * attempts starts at 5 and the loop runs while it is at least 0. A persistent network failure
     * therefore makes six requests (5, 4, 3, 2, 1, 0), each followed by a one-second delay, about
     * six seconds in all.
     */
    suspend fun searchCompanies(what: String): Either<ApiError, RenvaRenResponse?> {
        val timeout = Duration.ofSeconds(1)
        var attempts = 5
        // A retired app gets the standard retirement error with no request and no delay.
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        // Network errors are retried after a short pause; any other result is returned directly.
        while (attempts >= 0) {
            val er = try {
                // Checked again on each pass, so a flag set during an earlier attempt stops
                // further requests. This path builds its own FailedToParse error instead of the
                // standard retirement one.
                if (RetirementChecker.appIsRetired) {
                    Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = awaitApi().searchCompanies(what = what)
                    // Each response, successful or not, is reported before its body is examined.
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        // body() may be null even on success, which is why the success type is
                        // nullable.
                        Either.Success(response.body())
                    } else {
                        Either.Error(
                            ApiError.HttpError(
                                url = response.raw().request.url.toString(),
                                errorCode = response.code(),
                                errorMessage = response.message(),
                                errorBody = response.errorBody()?.string(),
                            ),
                        )
                    }
                }
            } catch (ioe: IOException) {
                // IOException is caught before the general Exception, so transport failures become
                // NetworkError rather than FailedToParse.
                Timber.e(ioe)
                Either.Error(ApiError.NetworkError)
            } catch (ex: Exception) {
                Timber.e(ex)
                Either.Error(ApiError.FailedToParse(ex))
            }
            // The safe cast yields null for a Success, so only an error can lead to a retry.
            val apiError = (er as? Either.Error<ApiError>)?.value
            // The continue branch has type Nothing, so the return takes effect only in the else
            // branch. A success or a non-network error ends the method on the first attempt that
            // produces it.
            return if (apiError != null && apiError.isNetworkError) {
                delay(timeout.toMillis())
                attempts--
                continue
            } else {
                er
            }
        }
        // Reached only after every attempt ended in a network error. The last attempt's details
        // are dropped and a fresh NetworkError is returned.
        return Either.Error(ApiError.NetworkError)
    }

    /**
     * Same retirement and retry flow as searchCompanies, but calls the combined endpoint.
     */
    suspend fun searchCompaniesAndPersons(what: String): Either<ApiError, RenvaRenResponse?> {
        val timeout = Duration.ofSeconds(1)
        var attempts = 5
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        // Network errors are retried after a short pause; any other result is returned directly.
        while (attempts >= 0) {
            val er = try {
                if (RetirementChecker.appIsRetired) {
                    Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = awaitApi().searchCombined(what = what)
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        Either.Success(response.body())
                    } else {
                        Either.Error(
                            ApiError.HttpError(
                                url = response.raw().request.url.toString(),
                                errorCode = response.code(),
                                errorMessage = response.message(),
                                errorBody = response.errorBody()?.string(),
                            ),
                        )
                    }
                }
            } catch (ioe: IOException) {
                Timber.e(ioe)
                Either.Error(
                    ApiError.NetworkError,
                )
            } catch (ex: Exception) {
                Timber.e(ex)
                Either.Error(
                    ApiError.FailedToParse(ex),
                )
            }
            val apiError = (er as? Either.Error<ApiError>)?.value
            return if (apiError != null && apiError.isNetworkError) {
                delay(timeout.toMillis())
                attempts--
                continue
            } else {
                er
            }
        }
        return Either.Error(
            ApiError.NetworkError,
        )
    }

    /**
     * Same flow against the persons endpoint. Each method keeps its own copy of the retry count
     * and delay, so a change to either must be made in all three.
     */
    suspend fun searchPersons(what: String): Either<ApiError, RenvaRenResponse?> {
        val timeout = Duration.ofSeconds(1)
        var attempts = 5
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        // Network errors are retried after a short pause; any other result is returned directly.
        while (attempts >= 0) {
            val er = try {
                if (RetirementChecker.appIsRetired) {
                    Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
                } else {
                    val response = awaitApi().searchPersons(what = what)
                    RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
                    if (response.isSuccessful) {
                        Either.Success(response.body())
                    } else {
                        Either.Error(
                            ApiError.HttpError(
                                url = response.raw().request.url.toString(),
                                errorCode = response.code(),
                                errorMessage = response.message(),
                                errorBody = response.errorBody()?.string(),
                            ),
                        )
                    }
                }
            } catch (ioe: IOException) {
                Timber.e(ioe)
                Either.Error(
                    ApiError.NetworkError,
                )
            } catch (ex: Exception) {
                Timber.e(ex)
                Either.Error(
                    ApiError.FailedToParse(ex),
                )
            }
            val apiError = (er as? Either.Error<ApiError>)?.value
            return if (apiError != null && apiError.isNetworkError) {
                delay(timeout.toMillis())
                attempts--
                continue
            } else {
                er
            }
        }
        return Either.Error(
            ApiError.NetworkError,
        )
    }
}
