package com.zendeno.customs.network

import com.zendeno.common.either.ApiError
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Cart statuses of the payment status call that end polling as a failed payment. The carts API
 * reports WORKING while the payment is pending, DONE when it is paid and FAILED when it failed.
 */
internal val failureStatuses: Set<String> = setOf("FAILED")

internal val customsErrorBodyJson = Json { ignoreUnknownKeys = true }

/**
 * The error body of a failed customs call read as T; null when the response had no body or the
 * body is not the expected JSON.
 */
internal inline fun <reified T> ApiError.HttpError.parseHttpErrorBody(): T? {
    val body = errorBody ?: return null
    return try {
        customsErrorBodyJson.decodeFromString(serializer<T>(), body)
    } catch (e: SerializationException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}
