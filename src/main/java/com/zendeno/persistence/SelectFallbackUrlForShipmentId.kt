/*
 * Wraps one nullable Uri; a null prints as "fallbackUrl: null" in toString.
 */
package com.zendeno.persistence

import android.net.Uri

data class SelectFallbackUrlForShipmentId(
    val fallbackUrl: Uri?,
) {
    override fun toString(): String = """
  |SelectFallbackUrlForShipmentId [
  |  fallbackUrl: $fallbackUrl
  |]
  """.trimMargin()
}
