/*
 * Callback contract for location updates and for location becoming enabled.
 */
package com.zendeno.location

import android.location.Location

interface LocationListener  {

    fun onLocationChanged(location: Location)

    fun onLocationEnabled()
}
