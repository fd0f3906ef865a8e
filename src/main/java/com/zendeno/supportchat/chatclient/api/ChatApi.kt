package com.zendeno.supportchat.chatclient.api

import com.zendeno.supportchat.chatclient.api.data.ChatApiFeedbackArticleRequest
import com.zendeno.supportchat.chatclient.api.data.ChatApiFeedbackChatRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The support chat feedback endpoints that [ChatApiService] calls: article feedback (as the renamed
 * feedback.network.ArticleFeedbackApi) and chat session feedback beside it.
 */
internal interface ChatApi {
    @POST("v1/sfdc/feedback/article")
    suspend fun feedbackArticle(@Body body: ChatApiFeedbackArticleRequest): Response<Unit>

    @POST("v1/sfdc/feedback/chat")
    suspend fun feedbackChat(@Body body: ChatApiFeedbackChatRequest): Response<Unit>
}
