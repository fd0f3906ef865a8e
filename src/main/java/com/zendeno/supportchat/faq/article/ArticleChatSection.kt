package com.zendeno.supportchat.faq.article

/** Visibility state of the article's chat section. */
enum class ArticleChatSection {
    /**
     * The chat section is not shown.
     */
    Hidden,
    Open
}
