/*
 * Maps app languages to Accept-Language values and detects an HTTP 400 whose JSON body reports an
 * invalid filter language.
 */
package com.zendeno.supportdk.ixmerel

import com.zendeno.common.either.ApiError
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.net.kotlinserialization.JsonConverterFactory
import kotlinx.serialization.builtins.ListSerializer

private fun ZendeNoLanguage.toSalesforceAcceptLanguage(): String {
  return when (this) {
    ZendeNoLanguage.English -> "en-US"
    ZendeNoLanguage.Swedish -> "sv"
    ZendeNoLanguage.Danish -> "da"
    ZendeNoLanguage.Finnish -> "fi"
  }
}

private fun ApiError.HttpError.isInvalidLanguageError(): Boolean {
  if (this.errorCode != 400) return false

  val body = errorBody ?: return false

  // A body that is not a JSON list of ErrorDetails counts as no language error instead of
  // throwing.
  return try {
    val errors = JsonConverterFactory.json.decodeFromString(ListSerializer(ErrorDetails.serializer()), body)
    errors.any { it.errorCode == "INVALID_FILTER_LANGUAGE" }
  } catch (e: Exception) {
    false
  }
}
