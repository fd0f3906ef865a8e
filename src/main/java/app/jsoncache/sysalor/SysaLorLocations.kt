/*
 * Serializable record of the locations list, an enable-all flag and the country code that
 * SysaLorLocationCache checks.
 */
package app.jsoncache.sysalor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.jsoncache.sysalor.SysaLorLocations")
data class SysaLorLocations(
        val enableAll: Boolean,
        val locations: List<String>,
        val countryCode: String,
)
