/*
 * Support screens, each paired with the string route used to navigate to it.
 */
package com.zendeno.supportdk

enum class Screen(val route: String) {
    SupportChatOverview(route = "support_chat_overview"),
    FaqSearch(route = "faq_search"),
    FaqCategory(route = "faq_category"),
    FaqArticle(route = "faq_article"),
    FaqRateArticle(route = "faq_rate_article"),
    ;
}
