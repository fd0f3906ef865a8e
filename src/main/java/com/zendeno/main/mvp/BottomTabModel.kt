/*
 * Contract for what the bottom tab presenter reads: streams for visibility, selected tab, tracking
 * empty state and both badges, plus a one-shot global empty state check.
 */
package com.zendeno.main.mvp

import com.melsanor.apputils.common.mvp.PresenterModel
import app.main.tabs.MainTab as Tab
import com.zendeno.common.views.BottomTabVisibility
import kotlinx.coroutines.flow.Flow

interface BottomTabModel : PresenterModel {
    /**
     * Flow used to indicate the visibility state for the bottom tabs
     */
    val bottomTabVisibilityStateFlow: Flow<BottomTabVisibility>
    fun clearOstState()
    /**
     * Suspends and returns a single value, unlike the flow members below, which stream changes.
     */
    suspend fun isGlobalEmptyState(): Boolean
    val bottomTabFlow: Flow<Tab>
    val shouldShowTrackingEmptyStateFlow: Flow<Boolean>
    val shouldShowProfileTabBadgeFlow: Flow<Boolean>
    val shouldShowSupportTabBadgeFlow: Flow<Boolean>
}
