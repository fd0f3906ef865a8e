package livetracking;

import g60.e_2;
import i90.i_2;

import java.util.List;

/**
 * Single fetches suspend through the continuation, while the batch and query fetches return the
 * i_2 type directly.
 */
public interface ParcelRemoteSource {
    Object fetchParcel(String str, e_2 continuation);

    i_2 fetchParcelsBatch(List list);

    i_2 fetchParcelsByQuery(LiveTrackId liveTrackId);

    Object fetchParcelSummary(String str, e_2 continuation);
}
