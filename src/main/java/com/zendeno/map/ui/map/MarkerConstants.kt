/*
 * String tags naming the address, service point and mailbox marker kinds.
 */
package com.zendeno.map.ui.map

internal const val MARKER_ADDRESS = "address"
internal const val MARKER_SERVICE_POINT = "service_point"
internal const val MARKER_MAILBOX = "mailbox"
