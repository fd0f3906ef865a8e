/*
 * Holds a fixed set of on/off flags as one immutable value; trackingTabDesignV2Enabled is
 * internal, so code outside this module cannot read it.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

data class FeatureToggles(
    val isDKSysaLorEnabled: Boolean,
    val isGreenDeliveryEnabled: Boolean,
    val isDeliveryImageEnabled: Boolean,
    val isDeviationImageEnabled: Boolean,
    val levelUpSeEnabled: Boolean,
    val bigBoxEnabled: Boolean,
    val lahiboksiEnabled: Boolean,
    val sydaTixV2Enabled: Boolean,
    val printAtHomeEnabled: Boolean,
    val forceLabellessReturns: Boolean,
    internal val trackingTabDesignV2Enabled: Boolean,
)
