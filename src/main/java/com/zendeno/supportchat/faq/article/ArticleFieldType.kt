/*
 * Lists the kinds of article field, including an Unknown fallback.
 */
package com.zendeno.supportchat.faq.article

enum class ArticleFieldType {
    Unknown, Text, TextArea, LongTextArea, RichText
}
