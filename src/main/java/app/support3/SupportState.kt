/*
 * Holds everything the support screen shows: start screen, country, locale, optional linkout with
 * its button text and subtitle resources, opening hours and in-app banners, with optional parts
 * defaulting to null or empty.
 */
package app.support3

import androidx.annotation.StringRes
import com.zendeno.support.SupportStateStartViewType
import com.zendeno.inappmessaging.InAppMessagingData
import java.util.Locale

data class SupportState(
    val startScreenType: SupportStateStartViewType? = null,
    val countryCode: String,
    val automaticallyPickedLocale: Locale,
    val linkoutUrl: String? = null,
    @StringRes val linkoutButtonTextRes: Int,
    @StringRes val subtitleRes: Int,
    val businessDaysOpeningHours: String? = null,
    val inAppMessagingBanners: List<InAppMessagingData> = emptyList(),
)
