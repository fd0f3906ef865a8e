/*
 * Serializable remote configuration made of four string-to-string maps, plus nested serializable
 * types for branding links, colors, images and text patterns, and a month-day pair.
 */
package remoteconfig

import kotlinx.serialization.Serializable

// Remote configuration with its nested theme and branding settings.
@Serializable
internal data class RemoteConfig(
    val propertyMap: Map<String, String>,
    val settingMap: Map<String, String>,
    val valueMap: Map<String, String>,
    val optionMap: Map<String, String>,
) {
    /**
     * Nullable fields without defaults still need their keys present, even as null, under default
     * kotlinx.serialization settings.
     */
    @Serializable
    data class BrandingLinks(
        val utm: String?,
        val contactUrl: BrandingUrl?,
        val returnUrl: BrandingUrl?,
        val websiteUrl: BrandingUrl?,
    )

    /**
     * Neither value is range-checked here, so any Int decodes.
     */
    @Serializable
    data class AppThemeMonthDay(
        val month: Int,
        val day: Int,
    )

    @Serializable
    data class BrandingColor(
        val lightHex: String?,
        val darkHex: String?,
    )

    @Serializable
    data class BrandingImage(
        val darkUrl: String?,
        val lightUrl: String?,
    )

    /**
     * Empty-list defaults let either key be omitted from input.
     */
    @Serializable
    data class BrandingPattern(
        val regex: List<String> = emptyList(),
        val string: List<String> = emptyList(),
    )
}
