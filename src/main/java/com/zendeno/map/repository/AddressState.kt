/*
 * Pairs a display title string with the map coordinate it labels.
 */
package com.zendeno.map.repository

import com.google.android.gms.maps.model.LatLng

data class AddressState(val title : String, val latLng: LatLng)
