/*
 * Holds one labelled article field value together with its type.
 */
package com.zendeno.supportchat.faq.article

data class ArticleField(
    val label: String,
    val value: String,
    val type: ArticleFieldType,
)
