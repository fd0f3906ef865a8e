/*
 * Turns a remote-config branding entry into display models for one item. Each builder returns null
 * unless the item is recognised and the country code is in the entry's country list. It also
 * returns null when required fields are missing. Localized text is picked from the entry's four
 * per-language fields for the current app language. findPatternBranding separately tests a
 * consignor name against the entry's plain-string or regex patterns.
 */
package com.zendeno.tracking.details.fragment

import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.data.ItemId
import com.zendeno.jsoncache.remoteconfig.RemoteConfig

/**
 * There is no else branch, so a new ZendeNoLanguage value will not compile until it is mapped
 * here. The result is null when that language's field is absent.
 */
private fun RemoteConfig.LanguageStringsRemote.localizeString(language: ZendeNoLanguage): String? {
    return when (language) {
        ZendeNoLanguage.English -> en
        ZendeNoLanguage.Swedish -> se
        ZendeNoLanguage.Danish -> dk
        ZendeNoLanguage.Finnish -> fi
    }
}

fun RemoteConfig.BrandingShipment.countryInsideCountryList(countryCode: String): Boolean {
    // Both sides are lowercased, so "SE" matches a list holding "se". A null country list means no
    // match.
    val countryList = this.countries?.map { it.lowercase() } ?: return false
    return countryList.contains(countryCode.lowercase())
}

fun findPatternBranding(
    it: RemoteConfig.BrandingShipment,
    consignorName: String?,
): Boolean {
    if (consignorName == null) return false
    // When the plain-string list exists, its answer is final, even if the list is empty (which
    // gives false), and regexes are never tried. Regex patterns must match the whole name, not
    // just a part of it.
    it.findPattern?.string?.also { stringsList ->
        return stringsList.any { consignorName.contains(it) }
    } ?: it.findPattern?.regex?.also { regexList ->
        return regexList.any { consignorName.matches(it.toRegex()) }
    }
    return false
}

/**
 * A missing icon also yields null, because the takeIf runs on both branches. A missing id falls
 * back to "unknown".
 */
fun RemoteConfig.BrandingShipment.toBrandingIcon(
    itemId: String,
    language: ZendeNoLanguage,
    countryCode: String,
    isRecognised: Boolean
): BrandingIcon? =
    if (isRecognised && countryInsideCountryList(countryCode)) {
        BrandingIcon(
            itemId = ItemId(itemId),
            icon = icon,
            websiteUrl = links?.websiteUrl?.localizeString(language),
            websiteName = websiteName?.localizeString(language),
            utm = links?.utm,
            id = id ?: "unknown",
            color = color,
        )
    } else {
        null
    }.takeIf { it?.icon != null }

/**
 * Uses the same gating as toBrandingIcon. The section is then dropped unless the light image URL,
 * name, description and website name are all non-null after localization, so a missing translation
 * for the current language hides the whole section.
 */
internal fun RemoteConfig.BrandingShipment.toBrandingSectionInfo(
    itemId: String,
    language: ZendeNoLanguage,
    countryCode: String,
    isRecognised: Boolean
): TrackingDetailsSection.BrandingSectionInfo? =
    if (isRecognised && countryInsideCountryList(countryCode)) {
        TrackingDetailsSection.BrandingSectionInfo(
            itemId = ItemId(itemId),
            imageDarkUrl = image?.darkUrl,
            imageLightUrl = image?.lightUrl,
            icon = icon,
            colorDarkHex = color?.darkHex,
            colorLightHex = color?.lightHex,
            contactUrl = links?.contactUrl?.localizeString(language),
            returnUrl = links?.returnUrl?.localizeString(language),
            websiteUrl = links?.websiteUrl?.localizeString(language),
            websiteName = websiteName?.localizeString(language),
            name = name?.localizeString(language),
            description = description?.localizeString(language),
            utm = links?.utm,
            id = id ?: "unknown",
        )
    } else {
        null
    }.takeIf { it?.imageLightUrl != null && it.name != null && it.description != null && it.websiteName != null }
