package com.zendeno.inappmessaging.api

import app.dispatch.ApiResult
import app.inappmessaging.api.MessagesRepository
import app.inappmessaging.api.RemoteInAppMessagingResponse
import com.zendeno.common.either.ApiError
import com.zendeno.common.either.Either
import com.zendeno.dagger.BelongsTo
import com.zendeno.dagger.QualifiedModule
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * Fetches the in-app messages from the in-app messaging backend (the Retrofit qualified for
 * [QualifiedModule.IN_APP_MESSAGING]). The request itself, with its retries on network errors and
 * the retirement check, is [MessagesRepository]'s; this service hands its result on as an [Either].
 */
@Singleton
class InAppMessagingApiService @Inject constructor(
    @BelongsTo(QualifiedModule.IN_APP_MESSAGING) retrofit: Retrofit,
) {
    private val messagesRepository = MessagesRepository(retrofit)

    internal suspend fun getMessages(): Either<ApiError, RemoteInAppMessagingResponse> =
        when (val result = messagesRepository.fetchMessages()) {
            is ApiResult.Success -> Either.Success(result.value)
            is ApiResult.Failure -> Either.Error(result.error)
        }
}
