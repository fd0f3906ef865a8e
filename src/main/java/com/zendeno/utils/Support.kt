/*
 * Builds a text template in which each label ends in a colon with nothing after it, followed by a
 * fixed app version, device model, OS release, both locales and countryCode.
 */
package com.zendeno.utils

import android.os.Build
import java.util.Locale

fun getDeviceInfo(
    shipmentIdLabel: String,
    nameLabel: String,
    mobileNumberLabel: String,
    countryCode: String,
    emailDescriptionLabel: String,
    automaticallyPickedLocale: Locale,
): String = String.format(
    "%s:        \n    \n%s: \n%s: \n%s: \n\nApp version: %s\nDevice model: %s\nOS Version: %s\nLocale: %s\nLanguage: %s\nRegion: %s",
    emailDescriptionLabel,
    shipmentIdLabel,
    nameLabel,
    mobileNumberLabel,
    "8.53.2",
    Build.MODEL,
    Build.VERSION.RELEASE,
    automaticallyPickedLocale,
    Locale.getDefault(),
    countryCode
)
