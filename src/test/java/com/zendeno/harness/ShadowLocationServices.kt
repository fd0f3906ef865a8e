package com.zendeno.harness

import android.app.Activity
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.local.LocalFusedLocation
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's Play services: the fused location client the app asks for is the stand-in over the
 * device's LocationManager (stubs/.../LocalFusedLocation), whose position [Steps.standAt] sets.
 * Registered for every test in robolectric.properties.
 */
@Implements(LocationServices::class)
object ShadowLocationServices {
    @JvmStatic @Implementation
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = LocalFusedLocation.client(context)

    @JvmStatic @Implementation
    fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = LocalFusedLocation.client(activity)
}
