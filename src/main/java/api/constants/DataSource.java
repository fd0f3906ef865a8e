/*
 * Declares asynchronous fetch and sync calls. Each takes a continuation and returns Object, and
 * syncData also needs an Android Context.
 */
package api.constants;

import android.content.Context;

import g60.e_2;

public interface DataSource {
    Object fetchShipments(e_2 continuation);

    Object fetchStatus(e_2 continuation);

    Object fetchDetails(e_2 continuation);

    Object syncData(Context context, e_2 continuation);

    Object fetchNotifications(e_2 continuation);

    Object fetchAddresses(e_2 continuation);

    Object fetchProfile(e_2 continuation);
}
