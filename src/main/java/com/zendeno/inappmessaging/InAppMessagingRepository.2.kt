/*
 * Converts a remote in-app message into InAppMessagingData for the current market, theme and
 * language, and classifies the result by display type. The conversion takes the first link whose
 * market is unset or equals the country code, ignoring case. Each translation resolves through the
 * current language. A null result means the message type or display type string was not
 * recognised.
 */
package com.zendeno.inappmessaging

import com.zendeno.common.apptheme.ZendeNoAppTheme
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.data.InAppMessageId
import app.inappmessaging.api.RemoteInAppMessage
import app.inappmessaging.api.RemoteInAppMessagingLink
import app.inappmessaging.api.RemoteInAppMessagingTranslations

internal fun RemoteInAppMessage.toInAppMessagingData(
    countryCode: String,
    appTheme: ZendeNoAppTheme,
): InAppMessagingData? {
    val link = link
        ?.findLinkForMarket(countryCode)

    return InAppMessagingData(
        id = InAppMessageId(this.id),
        title = title.localizedText(),
        description = message?.localizedText(),
        messageType = parseMessageType() ?: return null,
        displayType = parseDisplayType() ?: return null,
        isDismissable = dismissable,
        linkTitle = link?.title?.localizedText(),
        url = link?.url,
        rawData = message.toString(),
        appTheme = ui.Theme.valueOf(appTheme.name),
    )
}

private fun RemoteInAppMessage.parseMessageType(): InAppMessagingData.MessageType? =
    when (messageType) {
        "criticalWarning" -> InAppMessagingData.MessageType.CriticalWarning
        "warning" -> InAppMessagingData.MessageType.Warning
        "announcement" -> InAppMessagingData.MessageType.Announcement
        "info" -> InAppMessagingData.MessageType.Info
        else -> null
    }

private fun RemoteInAppMessage.parseDisplayType(): InAppMessagingData.DisplayType? =
    when (displayType) {
        "splash" -> InAppMessagingData.DisplayType.Splash
        "medium" -> InAppMessagingData.DisplayType.Medium
        "small" -> InAppMessagingData.DisplayType.Small
        else -> null
    }

private fun List<RemoteInAppMessagingLink>.findLinkForMarket(
    currentMarket: String,
) = find { it.market == null || it.market.lowercase() == currentMarket.lowercase() }

/**
 * Falls back to English when the chosen language has no text, so a null Finnish entry shows the
 * English string.
 */
private fun RemoteInAppMessagingTranslations.localizedText(): String = when (ZendeNoLanguage.currentLanguage) {
    ZendeNoLanguage.English -> en
    ZendeNoLanguage.Swedish -> sv
    ZendeNoLanguage.Danish -> da
    ZendeNoLanguage.Finnish -> fi
} ?: en

internal fun InAppMessagingData.isSplash() = displayType == InAppMessagingData.DisplayType.Splash

/**
 * Splash is the only non-inline display type; because this when is an expression over the enum,
 * adding a display type forces a decision here.
 */
internal fun InAppMessagingData.isInline() = when (displayType) {
    InAppMessagingData.DisplayType.Splash -> false
    InAppMessagingData.DisplayType.Small -> true
    InAppMessagingData.DisplayType.Medium -> true
}
