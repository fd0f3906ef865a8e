/*
 * Calls the Dorvelix agreement endpoints and turns every outcome into an Either of ApiError or the
 * response body. Each call first checks the shared RetirementChecker flag and sends no request
 * when the app is retired. After a response arrives, its code and raw text go to
 * RetirementChecker, which can change the flag for later calls. All calls wait on one API instance
 * that is created in the background. getAgreements alone repeats its request after network errors.
 */
package com.zendeno.profile.dorvelix.repository.remote

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.common.either.isNetworkError
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import org.threeten.bp.Duration
import retrofit2.Retrofit
import retrofit2.create
import timber.log.Timber

/**
 * Wraps DorvelixApi and turns each Retrofit response or thrown exception into an Either, so
 * callers never see exceptions from these calls.
 */
class DorvelixService @Inject constructor(
  @ApplicationScope applicationScope: CoroutineScope,
  @BelongsTo(QualifiedModule.DORVELIX_V2) retrofit: Retrofit
) {
  // The API is created on a background dispatcher and awaited by each call
  private val apiDeferred = applicationScope.async(Dispatchers.Default) {
    retrofit.create<DorvelixApi>()
  }

  /**
   * Suspends only until the single created instance is ready, then returns that same instance to
   * every later caller.
   */
  private suspend fun api() = apiDeferred.await()

  suspend fun acknowledgeTerminatedAgreement(): Either<ApiError, Unit?> = try {
    // When the app is retired, no request is sent and the caller gets FailedToParse wrapping an
    // Error, not an HttpError.
    if (RetirementChecker.appIsRetired) {
      Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
    } else {
      val result = with(api().acknowledgeTerminatedAgreement()) {
        // Runs for every response, whether it succeeded or failed, so a single response can mark
        // the app retired for all later calls.
        RetirementChecker.checkAndSetApiRetirement(code(), raw().toString())
        // A successful response may have a null body, which is why the success type is Unit?.
        if (isSuccessful) Either.Success(body())
        else Either.Error(
          ApiError.HttpError(
            raw().request.url.toString(),
            code(),
            message(),
            errorBody()?.string()
          )
        )
      }
      result
    }
  } catch (e: IOException) {
    // This catch must stay above the general Exception catch, because IOException is a subclass
    // and would otherwise become FailedToParse. An IOException thrown while reading errorBody also
    // ends up here as NetworkError.
    Timber.e(e)
    Either.Error(ApiError.NetworkError)
  } catch (e: Exception) {
    Timber.e(e)
    // Any other failure during the request or while building the result is reported as
    // FailedToParse carrying the exception.
    Either.Error(ApiError.FailedToParse(e))
  }

  /**
   * Follows the same retirement check, response mapping and exception mapping as
   * acknowledgeTerminatedAgreement, with the patch as the request body.
   */
  suspend fun changeAgreement(patch: RemoteChangeAgreement): Either<ApiError, Unit?> = try {
    if (RetirementChecker.appIsRetired) {
      Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
    } else {
      val result = with(api().changeAgreement(patch)) {
        RetirementChecker.checkAndSetApiRetirement(code(), raw().toString())
        if (isSuccessful) Either.Success(body())
        else Either.Error(
          ApiError.HttpError(
            raw().request.url.toString(),
            code(),
            message(),
            errorBody()?.string()
          )
        )
      }
      result
    }
  } catch (e: IOException) {
    Timber.e(e)
    Either.Error(ApiError.NetworkError)
  } catch (e: Exception) {
    Timber.e(e)
    Either.Error(ApiError.FailedToParse(e))
  }

  /**
   * Follows the same pattern as changeAgreement, sending the request object.
   */
  suspend fun createAgreement(request: RemoteCreateAgreement): Either<ApiError, Unit?> = try {
    if (RetirementChecker.appIsRetired) {
      Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
    } else {
      val result = with(api().createAgreement(request)) {
        RetirementChecker.checkAndSetApiRetirement(code(), raw().toString())
        if (isSuccessful) Either.Success(body())
        else Either.Error(
          ApiError.HttpError(
            raw().request.url.toString(),
            code(),
            message(),
            errorBody()?.string()
          )
        )
      }
      result
    }
  } catch (e: IOException) {
    Timber.e(e)
    Either.Error(ApiError.NetworkError)
  } catch (e: Exception) {
    Timber.e(e)
    Either.Error(ApiError.FailedToParse(e))
  }

  /**
   * Follows the same pattern, with agreementID passed to the API call.
   */
  suspend fun deleteAgreement(agreementID: String): Either<ApiError, Unit?> = try {
    if (RetirementChecker.appIsRetired) {
      Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
    } else {
      val result = with(api().deleteAgreement(agreementID)) {
        RetirementChecker.checkAndSetApiRetirement(code(), raw().toString())
        if (isSuccessful) Either.Success(body())
        else Either.Error(
          ApiError.HttpError(
            raw().request.url.toString(),
            code(),
            message(),
            errorBody()?.string()
          )
        )
      }
      result
    }
  } catch (e: IOException) {
    Timber.e(e)
    Either.Error(ApiError.NetworkError)
  } catch (e: Exception) {
    Timber.e(e)
    Either.Error(ApiError.FailedToParse(e))
  }

  /**
   * Makes up to six attempts and retries only errors reported as network errors. For example, five
   * network failures followed by a success return the success after about five seconds of delay.
   * Six network failures wait about six seconds in total, because a delay also follows the last
   * attempt, and then return NetworkError.
   */
  internal suspend fun getAgreements(): Either<ApiError, RemoteAgreements?> {
    val delayDuration = (Duration.ofSeconds(1))
    if (RetirementChecker.appIsRetired) {
      return RetirementChecker.retirementStandardError()
    }
    repeat(6) {
      val result = try {
        // Checked again on each attempt because the flag can change while this call is waiting
        // between attempts.
        if (RetirementChecker.appIsRetired) {
          Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
        } else {
          with(api().getAgreements()) {
            RetirementChecker.checkAndSetApiRetirement(code(), raw().toString())
            if (isSuccessful) {
              Either.Success(body())
            } else {
              Either.Error(
                ApiError.HttpError(
                  raw().request.url.toString(),
                  code(),
                  message(),
                  errorBody()?.string()
                )
              )
            }
          }
        }
      } catch (e: IOException) {
        Timber.e(e)
        Either.Error(ApiError.NetworkError)
      } catch (e: Exception) {
        Timber.e(e)
        Either.Error(ApiError.FailedToParse(e))
      }

      // A null error value, or one not flagged as a network error, is returned immediately without
      // a retry.
      if (result is Either.Error && result.value?.isNetworkError == true) {
        // if we detected an error, lets retrieve once more in a second
        delay(delayDuration.toMillis())
      } else {
        // returning a successful result, or some other type of error (ex. auth, parsing, etc)
        return result
      }
    }

    // too many failed retries, bombing out
    return Either.Error(ApiError.NetworkError)
  }

}
