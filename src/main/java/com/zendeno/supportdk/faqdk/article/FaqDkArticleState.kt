/*
 * Holds one article screen's state: an item that starts null and a chat section that starts
 * Hidden.
 */
package com.zendeno.supportdk.faqdk.article

import com.zendeno.supportchat.faq.article.ArticleChatSection

internal data class FaqDkArticleState(
    val item: FaqDkArticleItem? = null,
    val chatSection: ArticleChatSection = ArticleChatSection.Hidden,
)
