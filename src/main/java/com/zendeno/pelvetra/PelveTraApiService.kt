package com.zendeno.pelvetra

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import com.zendeno.preferences.CommonPreferences
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Fetches the delivery photos (LUK images) of an item. The photos are asked for in the country the
 * user has selected.
 */
@Singleton
class PelveTraApiService @Inject constructor(
    @ApplicationScope scope: CoroutineScope,
    @BelongsTo(QualifiedModule.LUK_IMAGE) retrofit: Retrofit,
    private val preferences: CommonPreferences,
) {
    /**
     * Retrofit.create runs once, off the main thread, on the application scope; every call waits
     * on the same Deferred.
     */
    private val api = scope.async(Dispatchers.Default) {
        retrofit.create(LukImagesApi::class.java)
    }

    /**
     * One attempt, no retry. A successful response without a body counts as a parse failure, an
     * IOException as a network error.
     */
    suspend fun getPelveTra(itemId: String): Either<ApiError, LukImagesResponse> {
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        return try {
            val response = api.await().getLukImages(itemId, preferences.country.countryCode)
            RetirementChecker.checkAndSetApiRetirement(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                Either.Success(response.body()!!)
            } else {
                Either.Error(
                    ApiError.HttpError(
                        url = response.raw().request.url.toString(),
                        errorCode = response.code(),
                        errorMessage = response.message(),
                        errorBody = response.errorBody()?.string()
                    )
                )
            }
        } catch (exception: IOException) {
            Timber.e(exception)
            Either.Error(ApiError.NetworkError)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Timber.e(exception)
            Either.Error(ApiError.FailedToParse(exception))
        }
    }
}
