/*
 * Article screen state; the defaults mean no article is loaded, the chat section is hidden and
 * there is no privacy URI.
 */
package com.zendeno.supportchat.faq.article

internal data class FaqArticleState(
    val item: FaqArticleItem? = null,
    val chatSection: ArticleChatSection = ArticleChatSection.Hidden,
    val privacyUri: String? = null
)
