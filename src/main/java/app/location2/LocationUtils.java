/*
 * Reports whether location is enabled, using the single platform call from API 28 onward and a
 * provider check on older devices.
 */
package app.location2;

import android.location.LocationManager;
import android.os.Build;

import java.util.WeakHashMap;

public abstract class LocationUtils {

    static final WeakHashMap cache = new WeakHashMap<>();

    public static boolean isLocationEnabled(LocationManager locationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return LocationManagerApi28.isLocationEnabled(locationManager);
        } else {
            // Before API 28, location counts as on if either the network provider or the GPS
            // provider is enabled.
            return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
    }

    private static abstract class LocationManagerApi28 {

        static boolean isLocationEnabled(LocationManager locationManager) {
            return locationManager.isLocationEnabled();
        }
    }
}
