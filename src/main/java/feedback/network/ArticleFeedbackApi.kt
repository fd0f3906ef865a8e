/*
 * Retrofit endpoint that posts a chat article feedback request and returns only the HTTP response,
 * with no decoded body.
 */
package feedback.network

import app.chat.feedback.ChatFeedbackArticleRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ArticleFeedbackApi {

    @POST("v1/sfdc/feedback/article")
    suspend fun postArticleFeedback(
        @Body body: ChatFeedbackArticleRequest
    ): Response<Unit>
}
