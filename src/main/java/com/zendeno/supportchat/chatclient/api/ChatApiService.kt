/*
 * Sends article and chat feedback through a Retrofit-built ChatApi and returns Either results
 * instead of throwing. The ChatApi is created once in the background on the application scope, and
 * each call suspends until it is ready. Each call checks the retirement flag and reports every
 * response code to the retirement checker. It then maps the outcome to a success body, an
 * HttpError, NetworkError for IOException, or FailedToParse for any other exception.
 */
package com.zendeno.supportchat.chatclient.api

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.dagger.ApplicationScope
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import com.zendeno.net.utils.retirement.RetirementChecker
import com.zendeno.supportchat.chatclient.api.data.ChatApiFeedbackArticleRequest
import com.zendeno.supportchat.chatclient.api.data.ChatApiFeedbackChatRequest
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import retrofit2.Retrofit
import timber.log.Timber

@Singleton
public class ChatApiService @Inject constructor(
  @ApplicationScope applicationScope: CoroutineScope,
  @BelongsTo(QualifiedModule.CHAT_DK) retrofit: Retrofit,
) {

  /**
   * If creating the proxy throws, every later await rethrows that exception, and the callers turn
   * it into FailedToParse.
   */
  private val apiDeferred: Deferred<ChatApi> = applicationScope.async(Dispatchers.Default) {
    retrofit.create(ChatApi::class.java)
  }

  private suspend fun awaitApi(): ChatApi = apiDeferred.await()

  internal suspend fun feedbackArticle(body: ChatApiFeedbackArticleRequest): Either<ApiError, Unit?> {
    return try {
      // This is checked before awaiting the API, so a retired app sends no request.
      if (RetirementChecker.appIsRetired) {
        return Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
      }
      val api = awaitApi()
      val response = api.feedbackArticle(body = body)
      // This runs before the success check for every response, so any response can set the flag
      // that later calls read.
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
    } catch (e: IOException) {
      // IOException is caught before Exception, so connection failures are not reported as
      // FailedToParse.
      Timber.e(e)
      Either.Error(ApiError.NetworkError)
    } catch (e: Exception) {
      Timber.e(e)
      Either.Error(ApiError.FailedToParse(e))
    }
  }

  /**
   * This follows the same flow as feedbackArticle and differs only in the request type and the
   * ChatApi method it calls.
   */
  internal suspend fun feedbackChat(body: ChatApiFeedbackChatRequest): Either<ApiError, Unit?> {
    return try {
      if (RetirementChecker.appIsRetired) {
        return Either.Error(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
      }
      val api = awaitApi()
      val response = api.feedbackChat(body = body)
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
    } catch (e: IOException) {
      Timber.e(e)
      Either.Error(ApiError.NetworkError)
    } catch (e: Exception) {
      Timber.e(e)
      Either.Error(ApiError.FailedToParse(e))
    }
  }
}
