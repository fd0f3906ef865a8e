/*
 * Pairs a tracking details section with a flag marking it always visible.
 */
package com.zendeno.tracking.details.fragment

internal data class DetailsSectionData(
    val trackingDetailsSection: TrackingDetailsSection,
    val alwaysVisible: Boolean
)
