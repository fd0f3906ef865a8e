/*
 * Directions base URL; the trailing slash lets relative paths such as json resolve beneath it.
 */
package com.zendeno.net.gmapsapi

internal const val GMAPS_DIRECTIONS_BASE_URL = "https://maps.googleapis.com/maps/api/directions/"
