package app.support3

import com.zendeno.jsoncache.remoteconfig.RemoteConfig.RemoteContactInfo

/**
 * Returns null when the "other" section or its general block is absent.
 */
fun getOtherLinkUrl(info: RemoteContactInfo): String? {
    return findOtherLinkUrl(info)
}

// Weekday opening hours of the section with id "other", if present.
private fun findOtherLinkUrl(info: RemoteContactInfo): String? {
    val section = info.sections.find { it.id == "other" }
    return section?.general?.weekdayOpeningHours
}
