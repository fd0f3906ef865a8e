/*
 * Declares the remote parcel source. Two methods take a trailing Continuation, the Java view of
 * Kotlin suspend functions, and two return Flows for batch and query lookups.
 */
package livetracking;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface ParcelRemoteSource {
    Object fetchParcel(String str, Continuation continuation);

    Flow fetchParcelsBatch(List list);

    Flow fetchParcelsByQuery(LiveTrackId liveTrackId);

    Object fetchParcelSummary(String str, Continuation continuation);
}
