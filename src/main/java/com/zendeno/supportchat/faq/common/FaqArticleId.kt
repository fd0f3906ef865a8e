/*
 * Gives an article id string its own type, distinct from plain strings.
 */
package com.zendeno.supportchat.faq.common

@JvmInline
value class FaqArticleId(val id: String)
