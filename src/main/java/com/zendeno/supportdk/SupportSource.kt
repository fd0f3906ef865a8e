/*
 * Lists the two support sources, chat status and FAQ article.
 */
package com.zendeno.supportdk

enum class SupportSource {
    ChatStatus,
    FaqArticle,
}
