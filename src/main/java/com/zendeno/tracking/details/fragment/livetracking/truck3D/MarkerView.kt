package com.zendeno.tracking.details.fragment.livetracking.truck3D

/**
 * Duration in milliseconds used for truck marker animation.
 */
const val AnimationTruckTime = 500L
