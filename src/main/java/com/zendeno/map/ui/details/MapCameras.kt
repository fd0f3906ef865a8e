/*
 * Builds map camera moves: a single point is zoomed to at a fixed level, several points are framed
 * together.
 */
package com.zendeno.map.ui.details

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

internal const val MAILBOX_ZOOM_LEVEL_THRESHOLD = 15f
internal const val SMALL_MAILBOX_ZOOM_LEVEL_THRESHOLD = 13f

fun getCameraUpdate(points: List<LatLng>, horizontalPadding: Int): CameraUpdate =
    if (points.size == 1) {
        // One point gives no area to fit, so zoom is fixed at 15.
        CameraUpdateFactory.newLatLngZoom(points.first(), MAILBOX_ZOOM_LEVEL_THRESHOLD)
    } else {
        // Points must be non-empty: build() throws when nothing was included.
        val builder = LatLngBounds.builder()
        points.forEach { builder.include(it) }
        CameraUpdateFactory.newLatLngBounds(
            builder.build(),
            horizontalPadding
        )
    }
