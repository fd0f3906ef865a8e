/*
 * Keeps service points in an expiring cache and publishes the cache's non-null values as a
 * StateFlow. updateServicePoints passes each pair's key and loader to getOrLoad and then
 * republishes. clear empties the cache and publishes an empty list.
 */
package dropoff

import app.cache3.ExpiringCache
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

public class ServicePointCache {
    private val cache: ExpiringCache = ExpiringCache(180000L);
    /**
     * The initial value is read from the cache when this object is constructed.
     */
    private val mutableStateFlow: MutableStateFlow<List<Any>> = MutableStateFlow(cache.values().filterNotNull());
    private val stateFlow: StateFlow<List<Any>> = mutableStateFlow.asStateFlow();

    public fun clear() {
        cache.clear();
        mutableStateFlow.value = emptyList();
    }

    public val servicePoints: StateFlow<List<Any>>
        get() = stateFlow;

    public fun updateServicePoints(list: List<Pair<Any, () -> Any>>) {
        for (item in list) {
            cache.getOrLoad(item.first, item.second);
        };
        // Republished once after the whole batch, so collectors see one update per call rather
        // than one per item.
        mutableStateFlow.value = cache.values().filterNotNull();
    }
}
