/*
 * Sends article feedback through a Retrofit service and turns every outcome into an ApiResult. The
 * service is created once, in the background, when the repository is constructed. No call is made
 * while AppStatus reports the app retired, and that case is returned as a parse failure. Otherwise
 * non-2xx responses become HTTP errors carrying the URL, code, message and error body.
 * IOExceptions become network errors, other exceptions become parse failures, and both are logged.
 */
package feedback.network

import app.chat.feedback.ChatFeedbackArticleRequest
import app.dispatch.ApiResult
import com.zendeno.common.either.ApiError
import logging.ErrorLogger
import io.AppStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import retrofit2.Retrofit
import java.io.IOException

class FeedbackRepository(
    applicationScope: CoroutineScope,
    retrofit: Retrofit,
) {
    /**
     * Creation starts at once in the application scope, and every call awaits this same Deferred,
     * so the service is built only once.
     */
    private val retrofitAsync = applicationScope.async(Dispatchers.Default) {
        retrofit.create(ArticleFeedbackApi::class.java)
    }

    private suspend fun awaitRetrofit(): ArticleFeedbackApi = retrofitAsync.await()

    suspend fun sendFeedback(request: ChatFeedbackArticleRequest): ApiResult<Unit?> = try {
        if (AppStatus.isRetired()) {
            ApiResult.Failure(ApiError.FailedToParse(Error("App is retired and will not perform API calls")))
        } else {
            val response = awaitRetrofit().postArticleFeedback(request)
            AppStatus.logResponse(response.code(), response.raw().toString())
            if (response.isSuccessful) {
                ApiResult.Success(response.body())
            } else {
                ApiResult.Failure(
                    ApiError.HttpError(
                        url = response.raw().request.url.toString(),
                        code = response.code(),
                        reason = response.message(),
                        responseBody = response.errorBody()?.string(),
                    )
                )
            }
        }
    } catch (e: IOException) {
        ErrorLogger.instance.log(e)
        ApiResult.Failure(ApiError.NetworkError)
    } catch (e: Exception) {
        ErrorLogger.instance.log(e)
        ApiResult.Failure(ApiError.FailedToParse(e))
    }
}
