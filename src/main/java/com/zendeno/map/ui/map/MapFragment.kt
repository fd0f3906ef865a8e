/*
 * Country-dependent map helpers: pin and spot drawables, two zoom thresholds and each country's
 * starting camera. Denmark gets its own drawables, and every other country falls back to the
 * Swedish variants.
 */
package com.zendeno.map.ui.map

import androidx.annotation.DrawableRes
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.map.R

/**
 * The mailbox threshold (15) is higher than the small-mailbox one (13), so zooming in passes the
 * small threshold first.
 */
internal const val MAILBOX_ZOOM_LEVEL_THRESHOLD = 15f
internal const val SMALL_MAILBOX_ZOOM_LEVEL_THRESHOLD = 13f

@DrawableRes
internal fun getPostBoxPinDrawable(country: ZendeNoCountry): Int = when (country) {
    ZendeNoCountry.Denmark -> R.drawable.ic_map_pin_post_box_dk
    else -> R.drawable.ic_map_pin_post_box_se
}

@DrawableRes
internal fun getMailboxSpotDrawable(country: ZendeNoCountry): Int = when (country) {
    ZendeNoCountry.Denmark -> com.zendeno.common.R.drawable.ic_map_spot_mailbox_dk
    else -> com.zendeno.common.R.drawable.ic_map_spot_mailbox_se
}

@DrawableRes
internal fun getSmallMailboxSpotDrawable(country: ZendeNoCountry): Int = when (country) {
    ZendeNoCountry.Denmark -> R.drawable.ic_map_spot_mailbox_small_dk
    else -> R.drawable.ic_map_spot_mailbox_small_se
}

/**
 * Arguments are target, zoom, tilt and bearing. Sweden and Finland start at zoom 5 and Denmark at
 * 6.64, all with no tilt and a north-up bearing. No else branch, so each country must be listed.
 */
val ZendeNoCountry.initialCameraPosition: CameraPosition get() = when (this) {
    ZendeNoCountry.Sweden -> CameraPosition(initialTarget, 5.00f, 0f, 0f)
    ZendeNoCountry.Denmark -> CameraPosition(initialTarget, 6.64f, 0f, 0f)
    ZendeNoCountry.Finland -> CameraPosition(initialTarget, 5.00f, 0f, 0f)
}

/**
 * No else branch, so a new ZendeNoCountry must be given a target here before this compiles.
 */
val ZendeNoCountry.initialTarget: LatLng get() = when (this) {
    ZendeNoCountry.Sweden -> LatLng(62.386596500, 17.314737000)
    ZendeNoCountry.Denmark -> LatLng(56.158227100, 10.206158100)
    ZendeNoCountry.Finland -> LatLng(65.015406900, 25.473114500)
}
