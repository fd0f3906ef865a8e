package com.zendeno.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import com.zendeno.sydatix.common.repositories.ServicePointImageData
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import timber.log.Timber

/**
 * Fetches the images of a service point (production point) from the image backend that
 * SydatixImageModule configures; the path is the one the renamed layer's app.config4.ImageApi uses.
 * One attempt, no retry: a successful response without a body counts as a parse failure, an
 * IOException as a network error.
 */
@Singleton
class SydatixImageApiService @Inject constructor(
    @BelongsTo(QualifiedModule.SYDATIX_IMAGE) retrofit: Retrofit,
) {
    private val api: SydatixImageApi by lazy { retrofit.create(SydatixImageApi::class.java) }

    suspend fun getSydaTixImage(servicePointId: String): Either<ApiError, ServicePointImageData> {
        if (RetirementChecker.appIsRetired) {
            return RetirementChecker.retirementStandardError()
        }
        return try {
            val response = api.getProductionPointImages(servicePointId)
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
        } catch (exception: Exception) {
            Timber.e(exception)
            Either.Error(ApiError.FailedToParse(exception))
        }
    }

    interface SydatixImageApi {
        @GET("images/NOTIS/PRODUCTIONPOINTID/{id}")
        suspend fun getProductionPointImages(@Path("id") id: String): Response<ServicePointImageData>
    }
}
