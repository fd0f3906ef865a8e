/*
 * Sends customs and VAT analytics events through ZendeNoAnalytics and turns enum and numeric
 * arguments into named event parameters. The added and paid calls wrap their parameters in a data
 * object with a timestamp. They run it through filterDuplicate against the last stored stamp of
 * the same kind, and log and store it only when it survives. Expired, rejected and FAQ events go
 * straight to ZendeNoAnalytics with no such check. The two stored stamps live on this singleton,
 * so all callers in the process share one suppression window per event kind.
 */
package com.zendeno.common.analytics

import org.threeten.bp.Instant

object CustomsAnalytics {

    /**
     * Milliseconds. A repeat is dropped only while the gap is strictly below this: with a stored
     * stamp at 10_000, an equal event at 11_999 is dropped and one at 12_000 is logged.
     */
    const val logDuplicationIgnoreTimeMs = 2_000

    enum class State(val loggingString: String) {
        Paid("paid"),
        Rejected("rejected"),
        Pending("pending")
    }

    enum class Source(val loggingString: String) {
        Manual("manual"),
        Automatic("automatic"),
        AlreadyAdded("already_added"),
        InvoiceSearch("invoice_search")
    }

    enum class Origin(val loggingString: String) {
        NA("n/a"),
        List("list"),
        Details("details"),
        Push("push"),
        Link("link"),
        More("more")
    }

    internal interface LogObject

    internal class LogObjectWithTimeStamp(val timeStamp: Long, val logObject: LogObject)

    /**
     * Only the most recently logged object is kept, so once a different item is logged, the
     * earlier one is no longer recognised as a duplicate.
     */
    private var lastVatPaidStamp: LogObjectWithTimeStamp? = null // We save this to avoid multiple FB logs.

    private var lastVatAddedStamp: LogObjectWithTimeStamp? = null // We save this to avoid multiple FB logs.

    /**
     * Lets code in the same module read or replace the stored stamp, for example set it to null so
     * the next call is logged whatever its time.
     */
    internal var lastVatAddedLogged
        get() = lastVatAddedStamp
        set(s) {
            lastVatAddedStamp = s
        }

    internal var lastVatPaidLogged
        get() = lastVatPaidStamp
        set(s) {
            lastVatPaidStamp = s
        }

    // Returns null when an equal object was logged less than `logDuplicationIgnoreTimeMs` before the new candidate.
    private fun filterDuplicate(
        newCandidate: LogObjectWithTimeStamp,
        lastLogObject: LogObjectWithTimeStamp?
    ) =
        if (lastLogObject != null &&
            newCandidate.timeStamp - lastLogObject.timeStamp < logDuplicationIgnoreTimeMs &&
            newCandidate.logObject == lastLogObject.logObject
        ) {
            // Ignoring, as similar logging occured
            null
        } else {
            // Reached when nothing was stored, when any field differs under data-class equality,
            // or when the gap is 2_000 ms or more. A now earlier than the stored stamp gives a
            // negative gap, so an equal object is dropped then too.
            newCandidate
        }

    /**
     * filterDuplicate compares these three strings, so the same item with a different state or
     * source is not a duplicate.
     */
    internal data class LogCustomsAndVatAdded(
        val state: String,
        val source: String,
        val itemId: String,
    ) : LogObject

    /**
     * now defaults to the current epoch milliseconds; passing it explicitly decides which
     * suppression window the call falls into.
     */
    fun logCustomsAndVatAdded(
        state: State,
        source: Source,
        itemId: String,
        now: Long = Instant.now().toEpochMilli()
    ) {
        (filterDuplicate(
            LogObjectWithTimeStamp(
                now,
                LogCustomsAndVatAdded(
                    state.loggingString,
                    source.loggingString,
                    itemId
                )
            ),
            lastVatAddedStamp
        ))?.let {
            // Only survivors are stored, so the window counts from the last event actually sent:
            // equal calls at 0, 1_500 and 2_500 ms are logged at 0 and 2_500.
            lastVatAddedStamp = it
            (it.logObject as LogCustomsAndVatAdded).run {
                ZendeNoAnalytics.log(
                    AnalyticsEvent.CustomsAndVatAdded,
                ) {
                    param("state", this@run.state)
                    param("source", this@run.source)
                    param("item_id", this@run.itemId)
                }
            }
        }
    }

    fun logCustomsAndVatExpired() = ZendeNoAnalytics.log(AnalyticsEvent.CustomsAndVatOutcome) {
        param("state", "expired")
    }

    internal data class LogCustomsAndVatPaid(
        val days: Int,
        val value: Double,
        val currency: String,
        val itemId: String,
    ) : LogObject

    fun logCustomsAndVatPaid(
        days: Int,
        value: Double,
        currency: String,
        itemId: String,
        now: Long = Instant.now().toEpochMilli()
    ) {
        (filterDuplicate(
            LogObjectWithTimeStamp(
                now,
                LogCustomsAndVatPaid(
                    days,
                    value,
                    currency,
                    itemId
                )
            ),
            lastVatPaidStamp
        ))?.let {
            lastVatPaidStamp = it
            (it.logObject as LogCustomsAndVatPaid).run {
                ZendeNoAnalytics.log(
                    AnalyticsEvent.CustomsAndVatOutcome,
                ) {
                    param("state", "paid")
                    // Converted to Long here, as in the rejected variant.
                    param("days", this@run.days.toLong())
                    param("value", this@run.value)
                    param("currency", this@run.currency)
                    param("item_id", this@run.itemId)
                }
            }
        }
    }

    /**
     * Unlike the paid call, this keeps no stamp and has no suppression window, so every call is
     * sent.
     */
    fun logCustomsAndVatRejected(
        days: Int,
        value: Double,
        currency: String,
        itemId: String,
    ) = ZendeNoAnalytics.log(AnalyticsEvent.CustomsAndVatOutcome) {
        param("state", "rejected")
        param("days", days.toLong())
        param("value", value)
        param("currency", currency)
        param("item_id", itemId)
    }

    fun logInvoiceFaqClicked() = ZendeNoAnalytics.log(AnalyticsEvent.CustomsAndVatFaq)
}
