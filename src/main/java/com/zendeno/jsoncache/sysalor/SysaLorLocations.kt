/*
 * Serializable location file contents, where enableAll bypasses the locations list.
 */
package com.zendeno.jsoncache.sysalor

import kotlinx.serialization.Serializable

@Serializable
data class SysaLorLocations(
    val enableAll: Boolean,
    val locations: List<String>,
    val countryCode: String,
)
