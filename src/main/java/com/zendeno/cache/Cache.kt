/*
 * Keeps one SharedFlow per key, so repeated get calls for the same key return the first flow
 * created for it. A Mutex guards the map, and clear or clearAll make the next get create a fresh
 * flow.
 */
package com.zendeno.cache

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Cache<Key, ResponseType> {

    private val mutex = Mutex()

    private val requestFlowMap = hashMapOf<Key, SharedFlow<ResponseType>>()

    suspend fun get(
        key: Key,
        flowCreator: () -> SharedFlow<ResponseType>
    ): SharedFlow<ResponseType> = mutex.withLock {
        if (requestFlowMap.containsKey(key)) {
            requestFlowMap[key]!!
        } else {
            // flowCreator runs while the lock is held, so it must not call back into this cache,
            // because Mutex is not reentrant.
            flowCreator().also {
                requestFlowMap[key] = it
            }
        }
    }

    suspend fun clear(key: Key) {
        mutex.withLock {
            requestFlowMap.remove(key)
        }
    }

    suspend fun clearAll() = mutex.withLock {
        requestFlowMap.clear()
    }

    /**
     * Returns a copy of the keys, taken under the lock.
     */
    suspend fun keys() =
        mutex.withLock { requestFlowMap.keys.toMutableSet() }
}
