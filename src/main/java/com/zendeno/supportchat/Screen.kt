/*
 * Internal support screens, each bound to a constant snake_case route string.
 */
package com.zendeno.supportchat

internal enum class Screen(val route: String) {
    SupportChatOverview("support_chat_overview"),
    FaqSearch("faq_search"),
    FaqCategory("faq_category"),
    FaqArticle("faq_article"),
    FaqRateArticle("faq_rate_article"),
}
