/*
 * Turns a list of chat entries into the feed items a chat screen renders, expanding survey status
 * messages and inserting day headings. buildFeedItems first asks firstIdPerDay which entries
 * should carry a heading. It then maps each entry to one or more items and appends a heading after
 * the marked ones. Finally it puts the agent-typing item in front. Only received entries count as
 * timeline items for headings.
 */
package app.chat

import app.core.DateFormats
import supportchat.content.HtmlContentParser

/**
 * Received entries return true and take part in day headings, while sent, menu and status entries
 * return false; having no else branch, this when needs every ChatEntry kind listed.
 */
private fun isTimelineItem(entry: ChatEntry) = when (entry) {
    is ChatEntry.MenuButtonItem,
    is ChatEntry.MessageSent,
    is ChatEntry.MessageSentLink,
    is ChatEntry.ImageSent,
    is ChatEntry.PDFSent,
    is ChatEntry.UnknownAttachmentSent,
    is ChatEntry.StatusMessageItem,
    -> false

    is ChatEntry.MessageReceived,
    is ChatEntry.MessageReceivedLink,
    is ChatEntry.PDFReceived,
    is ChatEntry.ImageReceived,
    is ChatEntry.UnknownAttachmentReceived,
    -> true
}

/**
 * Output keeps the input order: each entry yields one item, or three for a survey status message,
 * plus an optional heading.
 */
fun List<ChatEntry>.buildFeedItems(isAgentTyping: Boolean): List<FeedItem> {
    // timestamps
    val timestampIds = firstIdPerDay(this)
    val entryItems = flatMap { item ->
        val result: MutableList<FeedItem> = when (item) {
            is ChatEntry.ImageReceived -> mutableListOf(FeedItem.ImageReceived(item))
            is ChatEntry.UnknownAttachmentReceived -> mutableListOf(
                FeedItem.UnknownAttachmentReceived(
                    item
                )
            )

            is ChatEntry.ImageSent -> mutableListOf(FeedItem.ImageSent(item))
            is ChatEntry.MenuButtonItem -> mutableListOf(FeedItem.MenuButtonItem(item))
            is ChatEntry.MessageReceived -> mutableListOf(FeedItem.MessageReceived(item))
            is ChatEntry.MessageReceivedLink -> mutableListOf<FeedItem>(
                FeedItem.MessageReceivedLink(
                    item
                )
            )

            is ChatEntry.MessageSent -> mutableListOf(FeedItem.MessageSent(item))
            is ChatEntry.MessageSentLink -> mutableListOf(FeedItem.MessageSentLink(item))
            is ChatEntry.PDFReceived -> mutableListOf(FeedItem.PDFReceived(item))
            is ChatEntry.PDFSent -> mutableListOf(FeedItem.PDFSent(item))
            is ChatEntry.UnknownAttachmentSent -> mutableListOf(FeedItem.UnknownAttachmentSent(item))
            is ChatEntry.StatusMessageItem -> {
                // Only Html status messages are parsed; any other kind gives null and stays a
                // single status item.
                val survey = (item.statusMessage as? StatusMessage.Html)?.let {
                    HtmlContentParser.parseHtmlLink(it.html)
                }
                // The derived entry ids get distinct suffixes, so the three items keep keys
                // separate from each other and from the source entry.
                if (survey != null && survey.isSurvey) {
                    // Decompile inline-html survey status-message into separate pre-survey messages:
                    mutableListOf(
                        // 1. link-button
                        FeedItem.MessageReceivedLink(
                            ChatEntry.MessageReceivedLink(
                                entryId = item.entryId + "_chat_survey_link",
                                timestamp = item.timestamp,
                                body = survey.link,
                                title = survey.title,
                                url = null,
                            )
                        ),
                        // 2. pre-survey text
                        FeedItem.MessageReceived(
                            ChatEntry.MessageReceived(
                                entryId = item.entryId + "_chat_survey_intro_text",
                                timestamp = item.timestamp,
                                agentName = null,
                                text = survey.introText,
                            )
                        ),
                        // 3. small survey conclusion status-message
                        FeedItem.StatusMessageItem(
                            item.copy(statusMessage = StatusMessage.ItemField(survey.statusText))
                        )
                    )
                } else {
                    mutableListOf<FeedItem>(FeedItem.StatusMessageItem(item))
                }
            }
        }

        // The heading goes after the entry's own items, so it follows that entry in the feed; for
        // example, received e1 (day 1), e2 and e3 (day 2) give e1, heading, e2, e3, heading.
        if (isTimelineItem(item) && timestampIds.contains(item.entryId)) {
            result.add(FeedItem.FormattedTimestamp(item.timestamp))
        }
        result
    }

    // The typing item is always at index 0, whether the flag is true or false.
    return listOf(FeedItem.IsAgentTyping(isAgentTyping)) + entryItems
}

// Ids of the first timeline entry of each day, walking the entries in reverse order
private fun firstIdPerDay(entries: List<ChatEntry>): Set<String> {
    // Reversing makes the first entry of each same-day run in reversed order, which is the last
    // one in list order, the one chosen.
    return entries.asReversed()
        .filter(::isTimelineItem)
        .map { payload ->
            val day = DateFormats.dayFormatter().format(payload.timestamp)
            // Day strings from the shared formatter decide which entries count as the same day.
            payload.entryId to day
        }
        .fold(listOf<Pair<String?, String?>>() to null as String?) { (acc, prev), (id, next) ->
            val result = if (prev != null && prev == next) {
                // On the same day as the previous entry there is no id, but the day is carried on.
                // Only neighbours are compared, so a day that reappears after another day gets a
                // second heading. Example: reversed e3(d2), e2(d2), e1(d1) gives e3, null, e1, so
                // the set is {e3, e1}.
                Pair(null, prev)
            } else {
                Pair(id, next)
            }
            (acc + result as Pair<String?, String?>) to result.second
        }.first
        .mapNotNull { it.first }
        .toSet()
}
