/*
 * Decides where date-break headers go between conversation entries and marks which messages are
 * grouped, as a Paging separator step. The companion's insertSeparators hands each adjacent pair
 * to a generator, with null standing for a list end. insertDateBreakHeader returns a header or
 * null for a pair, while groupConversationEntries instead mutates isGrouped on the earlier entry.
 * Thresholds are in seconds, and openedTimestamp is fixed when the instance is built.
 */
package com.salesforce.android.smi.ui.internal.conversation

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.model.UIItem
import com.salesforce.android.smi.ui.internal.util.DateUtils
import java.util.Date

internal class ConversationSeparators(
    private val dateBreakThreshold: Int = 3_600, // 1 hour
    private val dateBreakLatestThreshold : Int = 3_600, // 1 hour (closer to now)
    private val footerBreakThreshold: Int = 120, // 2 minutes
    private val openedTimestamp: Long = Date().time,
) {
    companion object {
        /**
         * With SOURCE_COMPLETE, separators at the ends, where before or after is null, are
         * requested only once the source has no more pages to load.
         */
        fun insertSeparators(
            pagingData: PagingData<UIConversationEntry>,
            generator: (UIConversationEntry?, UIConversationEntry?) -> UIConversationEntry?
        ): PagingData<UIConversationEntry> =
            pagingData.insertSeparators(TerminalSeparatorType.SOURCE_COMPLETE) { before, after ->
                generator(before, after)
            }
    }

    /**
     * Only the earlier entry is changed. The when stops at its first true branch, so the order
     * below decides the outcome, and a null before changes nothing.
     */
    fun groupConversationEntries(
        before: UIConversationEntry?,
        after: UIConversationEntry?
    ) {
        when {
            (before as? UIConversationEntry.OutboundMessage)?.status == ConversationEntryStatus.Error -> {
                (before as UIConversationEntry.OutboundMessage).isGrouped = true
            }

            before is UIConversationEntry.OutboundMessage && after is UIConversationEntry.OutboundMessage && after.status == ConversationEntryStatus.Error -> {
                (before).isGrouped = true
            }

            // A null after also matches, so the last outbound message is grouped.
            before is UIConversationEntry.OutboundMessage && after !is UIConversationEntry.OutboundMessage -> {
                before.isGrouped = true
            }

            before is UIConversationEntry.InboundMessage && after !is UIConversationEntry.InboundMessage -> {
                before.isGrouped = true
            }

            // Same-direction messages more than footerBreakThreshold apart are grouped. With the
            // default 120, a reported gap of 200 sets true, while a gap of 60 falls through to
            // false.
            before is UIConversationEntry.OutboundMessage && after is UIConversationEntry.OutboundMessage &&
                    DateUtils.differenceInSeconds(before.timestamp, after.timestamp) > footerBreakThreshold -> {
                before.isGrouped = true
            }

            before is UIConversationEntry.InboundMessage && after is UIConversationEntry.InboundMessage &&
                    DateUtils.differenceInSeconds(before.timestamp, after.timestamp) > footerBreakThreshold -> {
                before.isGrouped = true
            }

            else -> {
                if (before is UIConversationEntry.OutboundMessage) {
                    before.isGrouped = false
                }
                if (before is UIConversationEntry.InboundMessage) {
                    before.isGrouped = false
                }
            }
        }
    }

    /**
     * Returns a header only when after is a UIItem; other entry kinds never get one.
     */
    fun insertDateBreakHeader(
        before: UIConversationEntry?,
        after: UIConversationEntry?
    ): UIConversationEntry? {
        return after?.takeIf { it is UIItem }?.let {
            when {
                before == null -> {
                    UIConversationEntry.DateBreakHeader((it as UIItem), it.conversation, openedTimestamp)
                }

                // A null result from isDifferentCalendarDay does not count as a different day.
                DateUtils.isDifferentCalendarDay(before.timestamp, it.timestamp) == true -> {
                    UIConversationEntry.DateBreakHeader((it as UIItem), it.conversation, openedTimestamp)
                }

                // Same-day break with the 3600-second defaults: entries at 10:00 and 11:30 today
                // are 5400 seconds apart. They get a header if the later one's reported gap from
                // openedTimestamp is also at least 3600.
                DateUtils.isToday(before.timestamp) &&
                    (DateUtils.differenceInSeconds(it.timestamp, openedTimestamp) >= dateBreakLatestThreshold) &&
                    (DateUtils.differenceInSeconds(before.timestamp, it.timestamp) >= dateBreakThreshold) -> {
                    UIConversationEntry.DateBreakHeader((it as UIItem), it.conversation, openedTimestamp)
                }

                else -> null
            }
        }
    }
}
