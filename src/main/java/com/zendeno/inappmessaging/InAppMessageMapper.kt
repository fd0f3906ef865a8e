package com.zendeno.inappmessaging

import app.inappmessaging.api.RemoteInAppMessage
import app.inappmessaging.api.RemoteInAppMessagingLink
import app.inappmessaging.api.RemoteInAppMessagingTranslations
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.InAppMessagingData.DisplayType
import com.zendeno.inappmessaging.InAppMessagingData.MessageType
import app.core.Language
import ui.Theme

/**
 * Maps [RemoteInAppMessage] to [InAppMessagingData] using selected language and matching market name if present.
 *
 * @param remote Source remote message
 * @param market Current market name (like "se")
 * @param appTheme Theme handed on to the mapped message
 *
 * @return [InAppMessagingData] instance or null if failed to map message.
 */
fun toInAppMessage(
    remote: RemoteInAppMessage,
    market: String,
    appTheme: Theme
): InAppMessagingData? {
    return buildInAppMessage(remote, market, appTheme)
}

private fun buildInAppMessage(
    remote: RemoteInAppMessage,
    countryCode: String,
    appTheme: Theme
): InAppMessagingData? {
    // The first link whose market is null or matches the country code, ignoring case, is chosen,
    // so list order decides between a market-less link and a matching one.
    val link = remote.link?.findLocalizedItem(market = countryCode)

    return InAppMessagingData(
        messageId = InAppMessageId(remote.id),
        title = remote.title.localizedText(),
        description = remote.message?.localizedText(),
        messageType = remote.parseCategory() ?: return null,
        displayType = remote.parseDisplayStyle() ?: return null,
        isDismissable = remote.isDismissable,
        linkText = link?.title?.localizedText(),
        linkUrl = link?.url,
        rawData = remote.message.toString(),
        theme = appTheme
    )
}

private fun RemoteInAppMessage.parseDisplayStyle(): InAppMessagingData.DisplayType? =
    when (this.displayType) {
        "small" -> InAppMessagingData.DisplayType.Small
        "splash" -> InAppMessagingData.DisplayType.Splash
        "medium" -> InAppMessagingData.DisplayType.Medium
        else -> null
    }

private fun RemoteInAppMessage.parseCategory(): InAppMessagingData.MessageType? =
    when (this.messageType) {
        "criticalWarning" -> MessageType.CriticalWarning
        "info" -> MessageType.Info
        "announcement" -> MessageType.Announcement
        "warning" -> MessageType.Warning
        else -> null
    }

/**
 * A missing translation for the current language falls back to English, so English-only content
 * still shows.
 */
private fun RemoteInAppMessagingTranslations.localizedText(): String? =
    when (Language.current()) {
        Language.English -> en
        Language.Danish -> da
        Language.Finnish -> fi
        Language.Swedish -> sv
    } ?: en

// A link without a market matches any market
private fun List<RemoteInAppMessagingLink>.findLocalizedItem(market: String): RemoteInAppMessagingLink? =
    find { it.market == null || it.market.lowercase() == market.lowercase() }

/**
 * Is this message dismissible for its display type?
 */
fun isDismissible(
    data: InAppMessagingData
): Boolean = checkDismissible(data)

/**
 * Is this a splashscreen for its display type?
 */
fun isSplashScreen(
    data: InAppMessagingData
): Boolean = checkSplashScreen(data)

/**
 * Splash messages can never be dismissed, whatever the remote dismissable flag says.
 */
private fun checkDismissible(
    data: InAppMessagingData
) = when (data.displayType) {
    DisplayType.Splash -> false
    else -> true
}

private fun checkSplashScreen(
    data: InAppMessagingData
) = when (data.displayType) {
    DisplayType.Splash -> true
    else -> false
}
