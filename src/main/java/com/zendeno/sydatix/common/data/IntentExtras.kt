package com.zendeno.sydatix.common.data

/**
 * Key for passing sydatix data between components; sender and receiver must use this same
 * constant.
 */
const val EXTRA_SYDATIX_DATA = "extra_sydatix_data"
