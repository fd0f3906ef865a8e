/*
 * Declares one parcel-info fetch that takes a string and a continuation argument.
 */
package livetracking;

import g60.e_2;

public interface TrackingApi {
    Object fetchParcelInfo(String str, e_2 continuation);
}
