/*
 * Presenter that, once started, subscribes to the model's flows in startedScope and pushes their
 * values into the view. The selected tab lives in tabState, written by showProfile. That tab feeds
 * the combined render state and drives a collector that re-reads the enabled flag and resets OST
 * state whenever the tab is anything but OST.
 */
package app.dorvelix.ui

import app.main.tabs.MainTab
import com.zendeno.common.views.Visibility
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import presenter.Presenter
import presenter.startedScope

class DorvelixViewModel(
    model: BottomTabViewModel
) : Presenter<BottomTabViewModel>(model),
    ProfileTabView {

    /**
     * Starting at TRACKINGS makes the combine and the reset collector run once before any
     * showProfile call.
     */
    private val tabState: MutableStateFlow<MainTab> =
        MutableStateFlow(MainTab.TRACKINGS)

    override fun onStarted() {
        super.onStarted()

        startedScope.launch {
            // setEnabled is also called from the tab collector below, so the view keeps whichever
            // value arrived last.
            model.observeVisibility().collect { isEnabled ->
                view.setEnabled(isEnabled)
            }
        }

        startedScope.launch {
            // combine waits until all five flows have emitted, then rebuilds on any change; for
            // example, termination true with tab PROFILE renders isEmptyState false.
            combine(
                tabState,
                model.observeTabs(),
                model.observeEmptyState(),
                model.observeProfileBadge(),
                model.observeVisibility()
            ) { tab, tabVisibility, hasTerminated, supportBadge, isEnabled ->
                BottomTabData(
                    isTabVisible = tabVisibility == Visibility.Visible,
                    isEmptyState = hasTerminated && tab != MainTab.PROFILE,
                    showSupportBadge = supportBadge,
                    isEnabled = isEnabled,
                )
            }.collect { data ->
                view.render(data)
            }
        }

        startedScope.launch {
            model.observeSupportBadge().collect { tab ->
                view.showMessage(tab)
            }
        }

        startedScope.launch {
            // Leaving the OST tab resets its selection state.
            tabState.collect { selectedTab ->
                view.setEnabled(model.loadTabs())
                if (selectedTab != MainTab.OST) {
                    model.refresh()
                }
            }
        }
    }

    /**
     * Assigning the tab that is already selected emits nothing, so no collector reruns.
     */
    override fun showProfile(tab: MainTab) {
        tabState.value = tab
    }
}
