/*
 * Holds everything the support screen renders: country, locale, optional linkout target, text
 * resources, opening hours and in-app banners.
 */
package com.zendeno.support

import androidx.annotation.StringRes
import com.zendeno.inappmessaging.InAppMessagingData
import java.util.Locale

/**
 * startScreenType stays null in the default state built before any remote data has arrived.
 */
data class SupportState(
    val startScreenType: SupportStateStartViewType? = null,
    val countryCode: String,
    val automaticallyPickedLocale: Locale,
    val linkoutUrl: String? = null,
    @StringRes val linkoutButtonTextRes: Int,
    @StringRes val subtitleRes: Int,
    val businessDaysOpeningHours: String? = null,
    val inAppMessagingBanners: List<InAppMessagingData> = emptyList()
)
