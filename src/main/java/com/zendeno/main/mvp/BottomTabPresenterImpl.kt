/*
 * Collects model flows and the selected tab while started and pushes them to the view as
 * empty-state flags, a combined BottomTabData and tab selection. onTabChanged feeds tabState,
 * which drives profile badge suppression and the clearing of OST state.
 */
package com.zendeno.main.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.startedScope
import app.main.tabs.MainTab as Tab
import com.zendeno.common.views.BottomTabVisibility
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

@FragmentScoped
class BottomTabPresenterImpl @Inject constructor(
    model: BottomTabModel
) : BasePresenter<BottomTabView, BottomTabModel>(model),
    BottomTabPresenter {

    /**
     * Starts at TRACKINGS, and as a StateFlow it drops equal values, so reselecting the current
     * tab does not re-trigger its collectors.
     */
    private val tabState = MutableStateFlow(Tab.TRACKINGS)

    override fun onStarted() {
        super.onStarted()

        startedScope.launch {
            model.shouldShowTrackingEmptyStateFlow
                .collect {
                    view.updateBottomNavigation(it)
                }
        }

        startedScope.launch {
            // combine emits nothing until all five flows have a value, then rebuilds the data
            // whenever any of them changes.
            combine(
                tabState,
                model.bottomTabVisibilityStateFlow,
                model.shouldShowProfileTabBadgeFlow,
                model.shouldShowSupportTabBadgeFlow,
                model.shouldShowTrackingEmptyStateFlow
            ) { currentTab, bottomTabVisibility, shouldShowProfileTabBadge, shouldShowSupportTabBadge, shouldShowTrackingEmptyState ->
                BottomTabData(
                    isVisible = bottomTabVisibility == BottomTabVisibility.Visible,
                    shouldShowProfileTabBadge = shouldShowProfileTabBadge && currentTab != Tab.PROFILE,
                    shouldShowSupportTabBadge = shouldShowSupportTabBadge,
                    globalEmptyState = shouldShowTrackingEmptyState
                )
            }
                .collect { bottomTabData ->
                    view.showBottomNavigation(bottomTabData)
                }
        }

        startedScope.launch {
            model.bottomTabFlow.collect {
                view.selectBottomTab(it)
            }
        }

        startedScope.launch {
            tabState.collect {
                view.updateBottomNavigation(model.isGlobalEmptyState())

                // This also runs for the initial TRACKINGS value, so OST state is cleared as soon
                // as collection starts.
                if (it != Tab.OST) model.clearOstState()
            }
        }
    }

    override fun onTabChanged(tab: Tab) {
        tabState.value = tab
    }
}
