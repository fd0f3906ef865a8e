/*
 * Lists relocation reasons, each paired with a fixed snake_case loggingString that can differ from
 * its constant name, as NeverJalleVan shows.
 */
package com.zendeno.common.analytics

enum class AnalyticsRelocateReason(val loggingString: String) {
    ServicePointPreference("service_point_preference"),
    NeverJalleVan("never_parcel_box"),
    JalleVanLocation("parcel_box_location"),
    TechnicalIssue("technical_issue"),
    OtherReason("other_reason"),
    NoReason("no_reason")
}
