/*
 * Singleton store of the bottom tab visibility, starting as Visible and exposed as a read-only
 * flow.
 */
package com.zendeno.common.views

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

@Singleton
class BottomTabVisibilityStateHolder @Inject constructor() {

    private val visibilityState: MutableStateFlow<BottomTabVisibility> = MutableStateFlow(BottomTabVisibility.Visible)
    val bottomTabVisibilityFlow: Flow<BottomTabVisibility> = visibilityState

    /**
     * A StateFlow skips equal values, so setting the current state again emits nothing.
     */
    fun setBottomTabVisibility(visibility: BottomTabVisibility) {
        visibilityState.value = visibility
    }
}
