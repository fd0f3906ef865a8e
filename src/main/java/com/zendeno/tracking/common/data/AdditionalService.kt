/*
 * Holds an additional service's code and a possibly-null name.
 */
package com.zendeno.tracking.common.data

data class AdditionalService(
    val code: String,
    val name: String?,
)
