/*
 * Parses a survey message with Jsoup into a ChatSurvey: the combined text of all sys and p
 * elements, plus the first link's text and href, or empty strings when there is no link.
 */
package com.zendeno.supportchat.messaginginapp.utils

import com.zendeno.supportchat.messaginginapp.data.ChatSurvey
import org.jsoup.Jsoup
import org.jsoup.nodes.Element

internal fun String.parseChatSurveyString(): ChatSurvey {
    val doc: Element = Jsoup.parse(this)

    val a: Element? = doc.select("a").first()

    val sys = doc.select("sys").text()
    val paragraph = doc.select("p").text()
    val text = a?.text() ?: ""
    val href = a?.attr("href") ?: ""

    return ChatSurvey(sys, paragraph, text, href)
}
