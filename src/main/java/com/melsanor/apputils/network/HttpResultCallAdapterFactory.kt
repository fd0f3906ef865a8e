/*
 * Lets Retrofit suspend functions return HttpResult without throwing for HTTP errors or transport
 * failures. For a Call<HttpResult<B, E>> return type, get extracts B and E and chooses how the
 * error body is converted. The adapter then wraps each Call so every outcome reaches the caller as
 * a successful Retrofit Response whose body is Success, Error or Failure. Status codes 200 to 299
 * become Success; any other code becomes Error.
 */
package com.melsanor.apputils.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

import okhttp3.Request
import okhttp3.ResponseBody

import okio.Timeout

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

@ExperimentalNetworkResults
object HttpResultCallAdapterFactory : CallAdapter.Factory() {
	/**
	 * Suspend functions are checked as Call<HttpResult<...>>, so an HttpResult seen without Call
	 * means a non-suspending method. Any other type returns null so Retrofit tries the next
	 * factory.
	 */
	override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
			if (getRawType(returnType) != Call::class.java) {
				if (getRawType(returnType) == HttpResult::class.java) {
					throw IllegalArgumentException("HttpResult can only be returned from suspending functions")
				}
				null
			} else {
				// For Call<HttpResult<User, ApiError>>, this yields the pair (User, ApiError); it
				// yields null if the Call does not wrap HttpResult.
				getParameterUpperBound(0, returnType as ParameterizedType)
						.takeIf { getRawType(it) == HttpResult::class.java }
						?.also { it as? ParameterizedType ?: throw IllegalArgumentException("You must use generic arguments with HttpResult") }
						?.let {
							(getParameterUpperBound(0, it as ParameterizedType) to getParameterUpperBound(1, it))
						}
			}?.let { (responseType, errorType) ->
				if (getRawType(errorType) == Response::class.java) {
					// Only Response<Nothing> is accepted; the raw error body is then wrapped in a Response
					if (errorType !is Class<*>) {
						// A raw Response without type arguments is a plain Class and skips this
						// check; Response<Nothing> appears here as Void.
						getParameterUpperBound(0, errorType as ParameterizedType).takeUnless { it == Void::class.java }?.let {
							throw IllegalArgumentException("You cannot use $errorType as the error type, please use Response<Nothing>")
						}
					}
					val converter = retrofit.responseBodyConverter<ResponseBody>(ResponseBody::class.java, annotations)
					// Reads the error body as a ResponseBody and rebuilds a Retrofit error
					// Response around the raw response.
					HttpResultCallAdapter<Any>(responseType) { response, errorBody -> Response.error<Any>(converter.convert(errorBody)!!, response.raw()) }
				} else {
					val converter = retrofit.responseBodyConverter<Any>(errorType, annotations)
					// The error body is parsed into errorType with Retrofit's registered
					// converter; the response itself is ignored.
					HttpResultCallAdapter<Any>(responseType) { _, errorBody -> converter.convert(errorBody) }
				}
			}

	/**
	 * responseType is the success body type, which Retrofit uses to choose its body converter.
	 */
	private class HttpResultCallAdapter<T>(private val responseType: Type, private val errorBodyConverter: (Response<T>, ResponseBody) -> Any?) : CallAdapter<T, Call<Any>> {
		override fun responseType(): Type = responseType

		override fun adapt(call: Call<T>): Call<Any> = WrappedCall(call)

		private inner class WrappedCall(private val delegate: Call<T>) : Call<Any> {
			override fun clone(): Call<Any> = WrappedCall(delegate.clone())

			override fun cancel() = delegate.cancel()

			override fun enqueue(callback: Callback<Any>) = delegate.enqueue(object : Callback<T> {
				override fun onFailure(call: Call<T>, t: Throwable) {
					// Transport failures are reported through onResponse, never onFailure, so an
					// awaiting suspend function gets a Failure value instead of an exception.
					callback.onResponse(this@WrappedCall, Response.success(HttpResult.Failure(t)))
				}

				override fun onResponse(call: Call<T>, response: Response<T>) {
					callback.onResponse(this@WrappedCall, response.toHttpResult())
				}
			})

			// Only failures of the delegate call itself become HttpResult.Failure
			override fun execute(): Response<Any> {
				return try {
					delegate.execute()
				} catch (e: Exception) {
					// Returning here skips toHttpResult, which would otherwise classify the
					// Failure as a response.
					return Response.success(HttpResult.Failure(e))
				}.toHttpResult()
			}

			override fun isCanceled(): Boolean = delegate.isCanceled

			override fun isExecuted(): Boolean = delegate.isExecuted

			override fun request(): Request = delegate.request()

			override fun timeout(): Timeout = delegate.timeout()

			// A 204 becomes Success and a 404 becomes Error.
			private fun Response<T>.toHttpResult(): Response<Any> = (if (code() in 200 until 300) {
				HttpResult.Success(this@toHttpResult)
			} else {
				// Throws unless a non-2xx response has no parsed body and has a raw error body.
				require(body() == null)
				HttpResult.Error(this@toHttpResult, errorBodyConverter(this@toHttpResult, requireNotNull(errorBody())))
			}).let { Response.success<Any>(it) }
		}
	}
}
