/*
 * Models the outcome of an HTTP call as one of three cases: a 2xx Success with its parsed body, an
 * Error with a converted error body and status message, or a Failure carrying the Throwable when
 * no response was obtained. The secondary constructors copy the request method, URL, status code
 * and headers from an OkHttp or Retrofit response.
 */
package com.melsanor.apputils.network

import okhttp3.Response

@ExperimentalNetworkResults
sealed class HttpResult<out B, out E> {
	@ExperimentalNetworkResults
	data class Success<B>(
		val requestMethod: String,
		val url: String,
		val statusCode: Int,
		val headers: Map<String, List<String>>,
		val body: B
	) : HttpResult<B, Nothing>() {
		/**
		 * toMultimap groups repeated header names, so each name maps to a list of all its values.
		 */
		constructor(response: Response, body: B) : this(response.request.method, response.request.url.toString(), response.code, response.headers.toMultimap(), body)
		/**
		 * Takes request data from the raw OkHttp response and the already converted body from
		 * Retrofit.
		 */
		constructor(response: retrofit2.Response<out B>) : this(response.raw(), response.body() as B)
	}

	@ExperimentalNetworkResults
	data class Error<E>(
		val requestMethod: String,
		val url: String,
		val statusCode: Int,
		val message: String,
		val headers: Map<String, List<String>>,
		val errorBody: E
	) : HttpResult<Nothing, E>() {
		constructor(response: Response, errorBody: E) : this(response.request.method, response.request.url.toString(), response.code, response.message, response.headers.toMultimap(), errorBody)
		/**
		 * Error bodies are converted by the caller beforehand and passed in, so only metadata
		 * comes from the raw response.
		 */
		constructor(response: retrofit2.Response<*>, errorBody: E) : this(response.raw(), errorBody)
	}

	@ExperimentalNetworkResults
	data class Failure(val error: Throwable) : HttpResult<Nothing, Nothing>()
}
