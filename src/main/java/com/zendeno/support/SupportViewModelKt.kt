@file:JvmName("SupportViewModelKt")

package com.zendeno.support

import com.zendeno.jsoncache.remoteconfig.RemoteConfig

// Weekday opening hours of the "other" contact section, if present
internal fun RemoteConfig.RemoteContactInfo.findOtherWeekdayHours(): String? =
    sections.find { it.id == "other" }?.general?.weekdayOpeningHours
