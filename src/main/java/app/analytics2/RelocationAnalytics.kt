/*
 * Logs parcel relocation events through AnalyticsTracker. The init event carries no parameters,
 * while the relocate event adds the item id, the distribution point type string and the feedback
 * reason.
 */
package app.analytics2

object RelocationAnalytics {
    fun trackRelocateParcel(itemId: String, type: TrackingAnalytics.DistributionPointType, reason: FeedbackReason) =
        AnalyticsTracker.log(AnalyticsEvent.RelocateParcel) {
            putString("item_id", itemId)
            putString("type", TrackingAnalytics.distributionPointTypeValue(type))
            putString("reason_for_relocation", reason.loggingString)
        }

    fun trackRelocateParcelInit() =
        AnalyticsTracker.logEvent(AnalyticsEvent.RelocateParcelInit)
}
