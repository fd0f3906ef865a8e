/*
 * Maps a remote-config BrandingShipment to a BrandingIcon or a BrandingSectionInfo for an item.
 * Each mapping first requires a country match, then discards results that lack required fields.
 * Text is chosen per Language through localize.
 */
package tracking.details2

import app.core.Language
import com.zendeno.data.ItemId
import remoteconfig.RemoteConfig.BrandingShipment
import remoteconfig.RemoteConfig.BrandingUrl

/**
 * The match ignores case, so countries ["SE"] with countryCode "se" gives true; a null country
 * list gives false.
 */
fun BrandingShipment.matchesCountry(countryCode: String): Boolean {
    return countries?.map { it.lowercase() }?.contains(countryCode.lowercase()) ?: false
}

// String patterns take precedence; regex patterns are only checked when no string patterns are set
fun matchesKeyword(it: BrandingShipment, text: String?): Boolean {
    if (text == null) return false
    // An empty string list returns false at once, with no regex check. Matching is a
    // case-sensitive contains, so "AB" matches "xABy" but not "xaby".
    it.findPattern?.stringPatterns?.let { patterns ->
        if (patterns.isEmpty()) return false
        for (s in patterns) {
            if (text.contains(s)) return true
        }
        return false
    }
    // Every regex is compiled again on each call, and an invalid pattern throws instead of
    // returning false.
    it.findPattern?.regexPatterns?.let { patterns ->
        if (patterns.isEmpty()) return false
        for (s in patterns) {
            val regex = Regex(s)
            if (regex.containsMatchIn(text)) {
                return true
            }
        }
    }
    return false
}

fun BrandingShipment.toBrandingIcon(
    itemId: ItemId,
    language: Language,
    countryCode: String,
    checkCountry: Boolean
): BrandingIcon? {
    // Returns null unless checkCountry is true and matchesCountry holds, so passing false always
    // yields null.
    if (!checkCountry || !matchesCountry(countryCode)) {
        return null
    }
    val icon = this.icon
    val websiteUrl = this.links?.websiteUrl?.localize(language)
    val websiteName = this.websiteName?.localize(language)
    val utm = this.links?.utm

    val brandingIcon = BrandingIcon(
        itemId = itemId,
        icon = icon,
        websiteUrl = websiteUrl,
        websiteName = websiteName,
        utm = utm,
        id = this.id ?: "unknown",
        color = this.color
    )
    // A missing icon discards the whole result, while a missing id becomes "unknown".
    return if (brandingIcon.icon == null) null else brandingIcon
}

fun BrandingShipment.toBrandingSectionInfo(
    itemId: ItemId,
    language: Language,
    countryCode: String,
    checkCountry: Boolean
): SectionContent.BrandingSectionInfo? {
    if (!checkCountry || !matchesCountry(countryCode)) {
        return null
    }
    val info = SectionContent.BrandingSectionInfo(
        itemId = itemId,
        darkLogo = this.image?.darkUrl,
        lightLogo = this.image?.lightUrl,
        icon = this.icon,
        darkColor = this.color?.darkHex,
        lightColor = this.color?.lightHex,
        subtitleUrl = this.links?.contactUrl?.localize(language),
        returnUrl = this.links?.returnUrl?.localize(language),
        websiteUrl = this.links?.websiteUrl?.localize(language),
        websiteName = this.websiteName?.localize(language),
        title = this.name?.localize(language),
        moreInfo = this.description?.localize(language),
        utm = this.links?.utm,
        id = this.id ?: "unknown"
    )
    // Logos, icon, colors, subtitleUrl, websiteUrl and utm may be null, but a missing returnUrl,
    // title, moreInfo or websiteName drops the section.
    return if (info.returnUrl == null || info.title == null || info.moreInfo == null || info.websiteName == null) {
        null
    } else {
        info
    }
}

/**
 * The when has no else branch, so a new Language value needs its own branch here to compile.
 */
private fun BrandingUrl.localize(language: Language): String? {
    return when (language) {
        Language.English -> this.english
        Language.Swedish -> this.swedish
        Language.Danish -> this.danish
        Language.Finnish -> this.finnish
    }
}
