/*
 * Relocation reasons offered; names must match the state holder's reason names.
 */
package com.zendeno.sydatix.relocate.reason

enum class RelocationReason {
    ServicePointPreference,
    NeverJalleVan,
    JalleVanLocation,
    TechnicalIssue,
    OtherReason,
}
