package supportchat.content

import app.chat.ParsedLink
import wa0.a_2

/**
 * Uses jsoup to parse html message content into a [ParsedLink].
 */
fun String.parseHtmlLink(): ParsedLink {
    // Parses the html-formatted link and returns:
    val h = a_2.a(this)
    //   <a> tag attributes "text"/"href"
    val h6Link = h.select("a").c()
    //   <sys> tag value
    val sys = h.select("sys").text()
    //   <p> tag value
    val prompt = h.select("p").text()

    // Missing <a> tags yield empty text and href instead of null; missing <sys> or <p> tags give
    // empty strings from text().
    return ParsedLink(sys, prompt, h6Link?.text() ?: "", h6Link?.attr("href") ?: "")
}
