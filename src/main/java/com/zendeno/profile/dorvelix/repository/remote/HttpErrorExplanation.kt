package com.zendeno.profile.dorvelix.repository.remote

import com.zendeno.common.either.ApiError
import kotlinx.serialization.json.Json

private val errorBodyJson = Json { ignoreUnknownKeys = true }

/**
 * The explanation of the first fault in the error body the Dorvelix API sends with a failed call;
 * null when the body has none. A body that is not the expected JSON throws.
 */
internal fun ApiError.HttpError.explanationText(): String? =
    errorBody?.let { body -> errorBodyJson.decodeFromString(RemoteErrorBody.serializer(), body).explanationText }
