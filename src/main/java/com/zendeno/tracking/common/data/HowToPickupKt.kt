/*
 * Two fixed lists group the TrackingAction values that serve as learn-more links: one for the box
 * options, one for the REK slip cases.
 */
@file:JvmName("HowToPickupKt")

package com.zendeno.tracking.common.data

val learnMoreTrackingActions: List<TrackingAction> = listOf(
    TrackingAction.NaerboksLearnMore,
    TrackingAction.MyBoxLearnMore,
    TrackingAction.LahiboksiLearnMore,
    TrackingAction.BigBoxLearnMore,
)

val learnMoreREKActions: List<TrackingAction> = listOf(
    TrackingAction.RekSlipRequiredLearnMore,
    TrackingAction.RekSlipRequiredWithCourierLearnMore,
)
