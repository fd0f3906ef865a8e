/*
 * Identifies which support screen a chat or login request came from.
 */
package com.zendeno.supportchat

enum class SupportSource {
    ChatStatus, FaqArticle
}
