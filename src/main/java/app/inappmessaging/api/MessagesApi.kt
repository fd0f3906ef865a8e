/*
 * Retrofit endpoint that fetches the in-app message list, sent no-cache so caches revalidate
 * first.
 */
package app.inappmessaging.api

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

internal interface MessagesApi {
    @GET("message/messages.json")
    @Headers("Cache-Control: no-cache")
    suspend fun getMessages(): Response<RemoteInAppMessagingResponse>
}
