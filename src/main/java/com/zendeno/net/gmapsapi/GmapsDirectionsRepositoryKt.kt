/*
 * Top-level walking distance limit, held as a plain integer with no unit attached.
 */
package com.zendeno.net.gmapsapi

const val MAX_WALKING_DISTANCE = 1_000
