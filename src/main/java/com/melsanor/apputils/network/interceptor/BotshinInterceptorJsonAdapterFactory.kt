/*
 * Supplies Moshi with the hand-written adapters for LoggedHttpCall and its Request, Response.Error
 * and Response.Success types, picking one by the raw class of the requested type.
 */
package com.melsanor.apputils.network.interceptor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

internal object BotshinInterceptorJsonAdapterFactory : JsonAdapter.Factory {
  override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? =
      if (annotations.isNotEmpty()) null else when (Types.getRawType(type)) {
        LoggedHttpCall::class.java -> BotshinLoggedHttpCallJsonAdapter(moshi)
        LoggedHttpCall.Request::class.java -> BotshinLoggedHttpCall_RequestJsonAdapter(moshi)
        LoggedHttpCall.Response.Error::class.java -> BotshinLoggedHttpCall_Response_ErrorJsonAdapter()
        LoggedHttpCall.Response.Success::class.java -> BotshinLoggedHttpCall_Response_SuccessJsonAdapter(moshi)
        else -> null
      }
}
