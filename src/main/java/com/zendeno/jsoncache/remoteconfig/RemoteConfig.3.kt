/*
 * Declares a kotlinx-serializable configuration holder with four private properties, plus three
 * nested serializable value types that the holder's own properties never reference.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.Serializable

@Serializable
class RemoteConfig(
    private val contactInformation: Map<*, *>,
    private val links: List<*>,
    private val links2: List<*>,
    private val validQrCodeReturns: ValidQrCodeReturns,
) {
    /**
     * No range check applies, so any month and day integers decode unchanged.
     */
    @Serializable
    data class AppThemeMonthDay(
        val month: Int,
        val day: Int
    )

    @Serializable
    data class BrandingColor(
        val lightHex: String?,
        val darkHex: String?
    )

    @Serializable
    data class BrandingImage(
        val darkUrl: String?,
        val lightUrl: String?
    )
}
