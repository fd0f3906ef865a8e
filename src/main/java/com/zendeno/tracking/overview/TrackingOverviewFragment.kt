/*
 * Hosts the tracking tab as a container whose child fragments are swapped inside one
 * fragment_container, driven by an injected presenter that is bound to this fragment in onAttach.
 * The presenter decides which root screen to show (list or empty state) and asks for dialogs and
 * quick-action menus, while this fragment runs the fragment transactions. Archive and details
 * screens are pushed onto the child back stack above a root that is replaced without a back-stack
 * entry. Back presses and bottom-tab taps unwind that stack before anything reaches the presenter.
 */
package com.zendeno.tracking.overview

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import androidx.fragment.app.Fragment
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.zendeno.BottomBarClickHandler
import com.zendeno.FragmentBackOverider
import com.zendeno.Navigator
import com.zendeno.TrackingDirection
import com.zendeno.common.R
import com.zendeno.common.analytics.AnalyticsEvent
import com.zendeno.common.analytics.ZendeNoAnalytics
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.common.utils.setStatusBarColor
import com.zendeno.common.views.R as ViewsR
import com.zendeno.data.ItemId
import com.zendeno.onboardingwatcher.OnboardingWatcher
import com.zendeno.tracking.R as TrackingR
import com.zendeno.tracking.archive.TrackingArchiveFragment
import com.zendeno.tracking.common.data.QuickActionData
import com.zendeno.tracking.common.navigation.TrackingParent
import com.zendeno.tracking.common.views.getArchiveDialog
import com.zendeno.tracking.common.views.getChangeDirectionDialog
import com.zendeno.tracking.common.views.getDeleteDialog
import com.zendeno.tracking.details.fragment.TrackingDetailsFragment
import com.zendeno.tracking.details.v2.TrackingDetailsFragment2
import com.zendeno.tracking.emptystate.TrackingEmptyStateFragment
import com.zendeno.tracking.fragment.TrackingFragment
import com.zendeno.tracking.list.v2.TrackingListFragment2
import com.zendeno.tracking.overview.mvp.TrackingOverviewPresenter
import com.zendeno.tracking.overview.mvp.TrackingOverviewView
import com.zendeno.ui.compose.QuickAction
import com.zendeno.ui.compose.QuickActionMenuAnchor
import com.zendeno.ui.compose.QuickActionMenuFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TrackingOverviewFragment: Hilt_TrackingOverviewFragment(TrackingR.layout.fragment_tracking_overview),
    TrackingOverviewView,
    FragmentBackOverider,
    TrackingParent,
    BottomBarClickHandler {

    @Inject
    internal lateinit var presenter: TrackingOverviewPresenter

    /**
     * Holds the dialog currently on screen; each of the three display methods dismisses it before
     * assigning a new one, so showing one closes any earlier one.
     */
    private var dialog: Dialog? = null

    @Inject
    lateinit var navigator: Navigator

    /**
     * Looked up on every read, so it reflects whatever fragment the last committed transaction
     * left in the container.
     */
    private val currentChildFragment: Fragment? get() = childFragmentManager.findFragmentById(TrackingR.id.fragment_container)

    override fun addOnboardingWatcher() {
        OnboardingWatcher.watchForOnboarding(childFragmentManager)
    }

    override fun backPressed(): Boolean {
        // Let the topmost child that handles back navigation consume it first
        childFragmentManager.fragments.reversed().forEach {
            // Children are tried newest first, and the first one that reports it handled back ends
            // the search.
            if (it is FragmentBackOverider && it.backPressed()) {
                return true
            }
        }

        // When no child consumed back, the child back stack is unwound, and that result tells the
        // host whether back was handled here.
        return childFragmentManager.popBackStackRecursive()
    }

    override fun displayArchiveDialog(itemCount: Int, senderName: String?, onArchiveClicked: () -> Unit) {
        dialog?.dismiss()
        // The dialog factory may return null (hence the safe call on show), in which case nothing
        // appears and the field becomes null.
        dialog = getArchiveDialog(context, itemCount, senderName, onArchiveClicked).also { it?.show() }
    }

    override fun displayChangeDirectionDialog(itemCount: Int, senderName: String?, direction: TrackingDirection, action: () -> Unit) {
        dialog?.dismiss()
        dialog = getChangeDirectionDialog(context, itemCount, senderName, direction, action).also { it?.show() }
    }

    override fun displayDeleteDialog(itemCount: Int, senderName: String?, onDeleteClicked: () -> Unit) {
        dialog?.dismiss()
        dialog = getDeleteDialog(context, itemCount, senderName, onDeleteClicked).also { it?.show() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Binding in onAttach ties the presenter to this fragment's lifecycle and saved-state
        // registry before onCreate runs.
        presenter.bindToLifecycle(
            view = this,
            lifecycle = lifecycle,
            savedStateRegistry = savedStateRegistry,
        )
    }

    override fun onBottomTabClick() {
        val backFragment = currentChildFragment
        // While archive or either details screen is on top, a tap pops one entry back toward the
        // root; only when a root screen is showing does the tap reach the presenter.
        if (backFragment is TrackingArchiveFragment || backFragment is TrackingDetailsFragment || backFragment is TrackingDetailsFragment2) {
            childFragmentManager.popBackStack()
        } else {
            presenter.onBottomTabClick()
        }
    }

    override fun onStart() {
        super.onStart()
        // Applied on each start, so coming back to this fragment sets the transparent dark status
        // bar again.
        setDarkStatusBarColor(R.color.transparent)
    }

    override fun openArchive() {
        // Repeated requests while the archive is already on top do not push a second copy.
        if (currentChildFragment is TrackingArchiveFragment) return

        ZendeNoAnalytics.log(AnalyticsEvent.TrackingArchiveView)
        childFragmentManager.replaceFragment(targetFragment = navigator.trackingArchive(), transitionType = ZendeNoTransition.Next, addToBackStack = true)
    }

    override fun openTrackingDetails(itemId: ItemId) {
        // Both details implementations expose itemId; null means no details screen is on top.
        val currentDetailId = (currentChildFragment as? TrackingDetailsFragment)?.itemId ?: (currentChildFragment as? TrackingDetailsFragment2)?.itemId
        if (currentDetailId != null) {
            if (currentDetailId == itemId) return // this item is already shown, no need to replace
            else childFragmentManager.popBackStackImmediate()
        }

        ZendeNoAnalytics.log(AnalyticsEvent.TrackingDetailsView)
        childFragmentManager.replaceFragment(
            targetFragment = navigator.trackingDetails(itemId.id, presenter.shouldUseNewTrackingTabV2()),
            transitionType = ZendeNoTransition.Next,
            addToBackStack = true
        )
    }

    override fun showEmptyState() {
        // Nothing happens while any screen is on the back stack, so a pushed archive or details
        // screen is never replaced from underneath, nor when the empty state is already showing.
        if (childFragmentManager.backStackEntryCount > 0 || currentChildFragment is TrackingEmptyStateFragment) return

        childFragmentManager.beginTransaction()
            .replace(TrackingR.id.fragment_container, TrackingEmptyStateFragment.newInstance())
            .commit()
    }

    override fun showQuickActionMenu(quickActionData: QuickActionData, anchorRect: Rect, onShareClicked: () -> Unit, onDeleteClicked: (() -> Unit)?, onArchiveClicked: (() -> Unit)?) {
        // Forwards the data and callbacks to the presenter unchanged.
        presenter.showQuickActionMenu(quickActionData, anchorRect, onShareClicked, onDeleteClicked, onArchiveClicked)
    }

    override fun showQuickActionMenu(actions: List<QuickAction>, anchorRect: Rect) {
        // The menu goes through the activity's fragment manager, not childFragmentManager, so it
        // is not placed in this fragment's container.
        val fragmentManager = requireActivity().supportFragmentManager
        QuickActionMenuFragment.show(
            fragmentManager,
            QuickActionMenuAnchor(anchorRect),
            actions,
            if (presenter.shouldUseNewTrackingTabV2()) {
                {
                    // With the V2 tab, the menu gets a callback that sets the status bar to
                    // surfaceTertiary with the dark-mode flag negated; context!! throws if this
                    // fragment is detached when it runs.
                    setStatusBarColor(
                        ViewsR.color.surfaceTertiary,
                        !context!!.resources.getBoolean(ViewsR.bool.isDarkMode)
                    )
                }
            } else {
                // The legacy tab passes no status-bar callback.
                null
            },
        )
    }

    override fun showTrackingFragment() {
        // Same guard as showEmptyState, and the presenter's V2 flag chooses between the new list
        // and the legacy tracking fragment.
        if (childFragmentManager.backStackEntryCount > 0 || currentChildFragment is TrackingFragment || currentChildFragment is TrackingListFragment2) return

        val fragment = when {
            presenter.shouldUseNewTrackingTabV2() -> TrackingListFragment2.newInstance()
            else -> TrackingFragment.newInstance()
        }

        childFragmentManager.beginTransaction()
            .replace(TrackingR.id.fragment_container, fragment)
            .commit()
    }

    companion object {
        fun newInstance(): TrackingOverviewFragment = TrackingOverviewFragment()
    }
}
