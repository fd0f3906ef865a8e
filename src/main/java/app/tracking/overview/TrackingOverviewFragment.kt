/*
 * Hosts the tracking screens in its child fragment manager and acts as the view for a details
 * presenter. The list is committed once as the root, and details and archive screens are placed
 * over it through replaceFragment. Back presses go to the child screens first and then pop the
 * child backstack. Confirmation dialogs share one slot, so opening a new one closes the previous
 * one.
 */
package app.tracking.overview

import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.core.TransitionType
import app.core.replaceFragment
import app.core.setStatusBarColor
import app.res.ids.FragmentLayoutIds
import app.res.ids.ViewIds
import app.resources3.ColorIds
import app.shipments.list2.TrackingArchiveFragment
import app.tracking.dialogs.createArchiveDialog
import app.tracking.dialogs.createChangeDirectionDialog
import app.tracking.dialogs.createDeleteDialog
import app.fragments2.OnboardingWatcherFragment
import app.ui.compose.QuickActionMenuFragment
import app.tracking3.QuickActionData
import app.di.Direction
import app.di.DirectionListener
import app.di.NavigationListener
import com.melsanor.apputils.appcompat.ui.tryPopBackStack
import com.zendeno.FragmentFactory
import com.zendeno.data.ItemId
import host.HostListener
import presenter.PresenterStateBinder
import tracking.details.TrackingDetailsView
import tracking.details.TrackingOverviewView
import tracking.details2.TrackingDetailsFragment
import app.tracking.ui2.TrackingListFragment

/**
 * A container fragment that glues together all fragments for the tracking flow. This fragment is used as
 * a container for the TrackingListFragment. When the user taps an item in the list the details screen is
 * pushed onto this fragment's childFragmentManager's backstack. If a details screen for another item is
 * already on top, it is popped first so that it is replaced instead of stacked.
 */
class TrackingOverviewFragment : BaseOverviewFragment(FragmentLayoutIds.fragment_tracking_overview),
	TrackingOverviewView, DirectionListener, HostListener, NavigationListener {

	/**
	 * Builds the details screen for an item id and must be assigned before openTrackingDetails
	 * runs.
	 */
	lateinit var navigator: FragmentFactory

	/**
	 * Must be assigned before onAttach, which binds it to this fragment's lifecycle and saved
	 * state.
	 */
	lateinit var presenter: TrackingDetailsView

	/**
	 * Looked up again on every read and null while the container is empty.
	 */
	private val currentFragment get() = childFragmentManager.findFragmentById(ViewIds.fragment_container)

	/**
	 * The only dialog this fragment keeps; each show method dismisses it before replacing it.
	 */
	private var currentDialog: Dialog? = null

	override fun onAttach(context: Context) {
		super.onAttach(context)
		PresenterStateBinder.bind(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
	}

	override fun startScreen() {
		val fragment = currentFragment
		if (childFragmentManager.backStackEntryCount > 0 || fragment is TrackingListFragment) {
			// If there are entries on the backstack or the current fragment is already the list fragment, do nothing.
			return
		}

		val startFragment = TrackingListFragment.newInstance()
		// Committed without a backstack entry, so the list stays as the root, and back presses
		// cannot pop it.
		childFragmentManager.beginTransaction().replace(ViewIds.fragment_container, startFragment).commit()
	}

	/** Pops a details screen of another item first; does nothing if the item is already shown. */
	override fun openTrackingDetails(itemId: ItemId) {
		val detailsFragment = currentFragment as? TrackingDetailsFragment
		detailsFragment?.itemId?.let {
			// If the same item is already open, this returns before tracking, so no duplicate
			// analytics event is sent.
			if (it == itemId) return
			childFragmentManager.popBackStack()
		}
		AnalyticsTracker.track(AnalyticsEvent.TrackingDetailsView)
		childFragmentManager.replaceFragment(
			fragment = navigator.createMessageFragment(itemId),
			allowStateLoss = true,
			transitionType = TransitionType.Next,
		)
	}

	override fun openArchive() {
		// Returns early so that no second archive screen is added and no event is tracked.
		if (currentFragment is TrackingArchiveFragment) return
		AnalyticsTracker.track(AnalyticsEvent.TrackingArchiveView)
		childFragmentManager.replaceFragment(
			fragment = TrackingArchiveFragment(),
			allowStateLoss = true,
			transitionType = TransitionType.Next,
		)
	}

	override fun navigateBack() {
		val fragment = currentFragment
		// Only archive and details screens are popped here; on the list, back navigation is left
		// to the presenter.
		if (fragment is TrackingArchiveFragment || fragment is TrackingDetailsFragment) {
			childFragmentManager.popBackStackImmediate()
		} else {
			presenter.navigateBack()
		}
	}

	override fun showChangeDirectionDialog(itemCount: Int, senderName: String?, direction: Direction, action: () -> Unit) {
		currentDialog?.dismiss()
		currentDialog = context.createChangeDirectionDialog(itemCount, senderName, direction, action).also {
			// The factory result may be null, in which case nothing is shown and the slot is
			// cleared.
			it?.show()
		}
	}

	override fun showArchiveConfirmation(itemCount: Int, senderName: String?, onArchiveClicked: () -> Unit) {
		currentDialog?.dismiss()
		currentDialog = context.createArchiveDialog(itemCount, senderName, onArchiveClicked).also {
			it?.show()
		}
	}

	override fun showDeleteConfirmation(itemCount: Int, senderName: String?, onDeleteClicked: () -> Unit) {
		currentDialog?.dismiss()
		currentDialog = context.createDeleteDialog(itemCount, senderName, onDeleteClicked).also {
			it?.show()
		}
	}

	override fun showQuickActionMenu(quickActionData: QuickActionData, anchorRect: Rect, onShareClicked: () -> Unit, onDeleteClicked: (() -> Unit)?, onArchiveClicked: (() -> Unit)?) {
		presenter.showQuickActionMenu(quickActionData, anchorRect, onShareClicked, onDeleteClicked, onArchiveClicked)
	}

	override fun showEditMenu(actions: List<QuickActionData>, anchorRect: Rect) {
		// Shown through the activity's fragment manager, so it is not among the child fragments
		// that handleBackPressed visits.
		QuickActionMenuFragment.show(requireActivity().supportFragmentManager, anchorRect, actions)
	}

	override fun showBottomSheet() {
		OnboardingWatcherFragment.show(childFragmentManager)
	}

	override fun onStart() {
		super.onStart()
		setStatusBarColor(ColorIds.transparent)
	}

	override fun handleBackPressed(): Boolean {
		// Offers the back press to the most recently added child first, and any stops at the first
		// one that handles it. If none handles it, the child backstack is popped, and the result
		// is false only when nothing was handled or popped.
		return childFragmentManager.fragments
			.asReversed()
			.any {
				(it as? DirectionListener)?.handleBackPressed() == true
			} || childFragmentManager.tryPopBackStack()
	}

	companion object {
		fun newInstance() = TrackingOverviewFragment()
	}
}
