/*
 * Declares one parcel-details fetch that takes a string, a boolean flag and a continuation
 * argument.
 */
package livetracking;

import g60.e_2;

public interface ParcelApi {
    Object fetchParcelDetails(String str, boolean z, e_2 continuation);
}
