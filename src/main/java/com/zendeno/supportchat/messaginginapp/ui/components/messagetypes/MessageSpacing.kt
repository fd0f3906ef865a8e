/*
 * Fixed dp spacings for the chat layout, shared by message and menu-button composables such as
 * MenuButton's side padding.
 */
package com.zendeno.supportchat.messaginginapp.ui.components.messagetypes

import androidx.compose.ui.unit.dp

object MessageSpacing {
    val betweenSentMessages = 4.dp
    val betweenReceivedMessages = 4.dp
    val betweenSentAndReceivedMessages = 16.dp
    val firstReceivedMenuButton = 8.dp
    val betweenMenuButtons = 4.dp
    val betweenMessageAndStatusMessage = 32.dp
    val betweenStatusMessages = 32.dp
    val aroundFormattedTimestamp = 32.dp
    val atStartOfReceivedMessages = 56.dp
    val atEndOfReceivedMessages = 42.dp
    /**
     * 56dp + 26dp = 82dp, so sent messages start further in from the start edge than received
     * ones.
     */
    val atStartOfSentMessages = atStartOfReceivedMessages + 26.dp
    val atTopOfChat = (2 * 8).dp
    val atBottomOfChat = 8.dp
}
