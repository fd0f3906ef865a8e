/*
 * Failures the repository returns on the Either left side instead of throwing.
 */
package com.zendeno.jalravex.data

sealed class JalraVexApiError {
    object NetworkError : JalraVexApiError()
    object ShipmentNotFound : JalraVexApiError()
}
