/*
 * Maps a supported country to its map pin and spot drawables, and to the starting camera position
 * and centre point of that country's map. The icon lookups accept null and fall back to the
 * Swedish variants for everything except Denmark.
 */
package app.mailbox

import app.core.SupportedCountry
import app.resources3.DrawableIds
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import kn.MapDrawables

//TODO: handle nullability?
fun getMapPinIcon(country: SupportedCountry?): Int = country.getPinPostBoxIcon()

fun getSpotMailboxIcon(country: SupportedCountry?): Int = country.getSpotMailboxIconRes()
fun getSpotMailboxSmallIcon(country: SupportedCountry?): Int = country.getSpotMailboxSmallIconRes()

/**
 * Null and every country other than Denmark, Finland included, get the Swedish pin.
 */
private fun SupportedCountry?.getPinPostBoxIcon(): Int {
    return when (this) {
        SupportedCountry.Denmark -> MapDrawables.ic_map_pin_post_box_dk
        else -> MapDrawables.ic_map_pin_post_box_se
    }
}

/**
 * The when has no else branch, so any new SupportedCountry value must be handled here; Denmark
 * uses zoom 6.64 while Sweden and Finland use 5, all with no tilt or bearing.
 */
fun SupportedCountry.getCameraPosition(): CameraPosition {
    return when (this) {
        SupportedCountry.Sweden -> CameraPosition(
            getCountryLatLng(),
            5f /* zoom */,
            0f /* tilt */,
            0f /* bearing */
        )
        SupportedCountry.Denmark -> CameraPosition(
            getCountryLatLng(),
            6.64f /* zoom */,
            0f /* tilt */,
            0f /* bearing */
        )
        SupportedCountry.Finland -> CameraPosition(
            getCountryLatLng(),
            5f /* zoom */,
            0f /* tilt */,
            0f /* bearing */
        )
    }
}

/**
 * A fixed centre point for each country, used as the camera target above.
 */
fun SupportedCountry.getCountryLatLng(): LatLng =
    when (this) {
        SupportedCountry.Sweden -> LatLng(62.3865965, 17.3147370)
        SupportedCountry.Denmark -> LatLng(56.1582271, 10.2061581)
        SupportedCountry.Finland -> LatLng(65.0154069, 25.4731145)
    }

private fun SupportedCountry?.getSpotMailboxIconRes() =
    when (this) {
        SupportedCountry.Denmark -> DrawableIds.ic_map_spot_mailbox_dk
        else -> DrawableIds.ic_map_spot_mailbox_se
    }

private fun SupportedCountry?.getSpotMailboxSmallIconRes() =
    when (this) {
        SupportedCountry.Denmark -> MapDrawables.ic_map_spot_mailbox_small_dk
        else -> MapDrawables.ic_map_spot_mailbox_small_se
    }
