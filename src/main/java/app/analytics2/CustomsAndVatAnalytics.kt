/*
 * Sends customs and VAT events (FAQ, added, paid, rejected, expired) to ZendeNoAnalytics. Added
 * and paid events first go through a throttle that compares the new entry with the last one logged
 * of the same kind and drops it if it repeats within two seconds. The object keeps one remembered
 * entry per kind, updated only when an event is actually logged. Rejected, expired and FAQ events
 * skip the throttle and are always sent.
 */
package app.analytics2

import com.zendeno.common.analytics.param
import com.zendeno.common.analytics.ZendeNoAnalytics
import org.threeten.bp.Instant as Timestamp

object CustomsAndVatAnalytics {

    /**
     * Marker type so TimedLogEntry can hold either payload; throttle compares payloads through
     * equals.
     */
    interface LogObject

    /**
     * equals and hashCode are written by hand over all three fields, so two added events with the
     * same state, source and item id count as duplicates.
     */
    class CustomsAndVatAdded(val state: String, val source: String, val itemId : String) : LogObject {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomsAndVatAdded) return false

            if (state != other.state) return false
            if (source != other.source) return false
            if (itemId != other.itemId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = state.hashCode()
            result = 31 * result + source.hashCode()
            result = 31 * result + itemId.hashCode()
            return result
        }

        override fun toString(): String {
            return "LogCustomsAndVatAdded(state=$state, source=$source, itemId=$itemId)"
        }
    }

    /**
     * Equality covers days, value, currency and item id; any difference lets a repeated paid event
     * through the throttle.
     */
    class CustomsAndVatPaid(val days: Int, val value: Double, val currency : String, val itemId: String) : LogObject {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomsAndVatPaid) return false

            if (days != other.days) return false
            // The double value is compared with compareTo rather than ==.
            if (value.compareTo(other.value) != 0) return false
            if (currency != other.currency) return false
            if (itemId != other.itemId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = days.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + currency.hashCode()
            result = 31 * result + itemId.hashCode()
            return result
        }

        override fun toString(): String {
            return "LogCustomsAndVatPaid(days=$days, value=$value, currency=$currency, itemId=$itemId)"
        }
    }

    /**
     * Timestamp is in epoch milliseconds, as produced by the default arguments of logAdded and
     * logPaid.
     */
    class TimedLogEntry(val timestamp : Long, val logObject: LogObject)

    /**
     * Last added event actually sent; read and replaced only by logAdded.
     */
    private var lastAddedLog : TimedLogEntry? = null

    /**
     * Last paid event actually sent, kept apart from lastAddedLog so the two kinds never throttle
     * each other.
     */
    private var lastPaidLog : TimedLogEntry? = null

    // Drops an entry equal to the previous one if it arrives within 2 seconds of it
    private fun throttle(logEntry : TimedLogEntry, lastLogEntry : TimedLogEntry?) : TimedLogEntry? {
        // Example: a logged entry at 1000 ms and an equal one at 2500 ms gives 1500 < 2000, so
        // null is returned; at 3000 ms the difference is 2000 and it passes. A different payload
        // passes at any time.
        return if (lastLogEntry == null || logEntry.timestamp - lastLogEntry.timestamp >= 2000 || logEntry.logObject != lastLogEntry.logObject) {
            logEntry
        } else {
            null
        }
    }

    fun logFaq() {
        ZendeNoAnalytics.log(AnalyticsEvent.CustomsAndVatFaq.eventName) {}
    }

    /**
     * The default timestamp is read from the clock at each call; callers may pass their own value
     * to control the throttle window.
     */
    fun logAdded(state: CustomsStatus, source: AddSource, itemId: String, timestamp: Long = Timestamp.now().toEpochMilli()) {
        val newEntry = TimedLogEntry(timestamp, CustomsAndVatAdded(state.loggingString, source.loggingString, itemId))
        // When throttled the method returns without logging and lastAddedLog stays put, so the
        // two-second window counts from the last sent event, not the last attempt.
        val entry = throttle(newEntry, lastAddedLog) ?: return
        lastAddedLog = entry
        // The cast holds because throttle returns either null or the entry built just above.
        val logObject = entry.logObject as CustomsAndVatAdded

        ZendeNoAnalytics.log(AnalyticsEvent.CustomsAndVatAdded.eventName) {
            param("state", logObject.state)
            param("source", logObject.source)
            param("item_id", logObject.itemId)
        }
    }

    fun logOutcomeExpired() {
        ZendeNoAnalytics.log(AnalyticsEvent.CustomsAndVatOutcome.eventName) {
            param("state", "expired")
        }
    }

    /**
     * Follows the same throttle-then-log path as logAdded, but logs under the outcome event with
     * state "paid".
     */
    fun logPaid(days: Int, value: Double, currency: String, itemId: String, timestamp: Long = Timestamp.now().toEpochMilli()) {
        val newEntry = TimedLogEntry(timestamp, CustomsAndVatPaid(days, value, currency, itemId))
        val entry = throttle(newEntry, lastPaidLog) ?: return
        lastPaidLog = entry
        val logObject = entry.logObject as CustomsAndVatPaid

        ZendeNoAnalytics.log(AnalyticsEvent.CustomsAndVatOutcome.eventName) {
            param("state", "paid")
            param("days", logObject.days)
            param("value", logObject.value)
            param("currency", logObject.currency)
            param("item_id", logObject.itemId)
        }
    }

    /**
     * Not throttled: every call logs, and days is sent as a Long.
     */
    fun logRejected(days: Int, value: Double, currency: String, itemId: String) {
        ZendeNoAnalytics.log(AnalyticsEvent.CustomsAndVatOutcome.eventName) {
            param("state", "rejected")
            param("days" ,days.toLong())
            param("value", value)
            param("currency", currency)
            param("item_id", itemId)
        }
    }

    /**
     * loggingString values become the "state" parameter of the added event.
     */
    enum class CustomsStatus(val loggingString: String) {
        Paid("paid"),
        Rejected("rejected"),
        Pending("pending")
    }

    enum class AddSource(val loggingString: String) {
        Manual("manual"),
        Automatic("automatic"),
        AlreadyAdded("already_added"),
        InvoiceSearch("invoice_search")
    }

    enum class ViewSource(val loggingString: String) {
        NA("n/a"),
        List("list"),
        Details("details"),
        Push("push"),
        Link("link"),
        More("more")
    }
}
