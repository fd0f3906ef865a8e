/*
 * Shows a two-tab pager of incoming and outgoing tracking lists under a toolbar, a search bar and
 * a swipe-to-refresh layout. Tab, menu, pull and navigation actions go to the injected presenter,
 * which drives the screen back through the TrackingView callbacks. The presenter is bound when the
 * fragment attaches and the views are wired in onViewCreated. Listeners are added in onStart and
 * removed in onStop, and the tab mediator, adapter and animations are released in onDestroyView.
 * Tab positions are fixed, with 0 for incoming and 1 for outgoing, matching toTabIndex.
 */
package com.zendeno.tracking.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.setupMenu
import com.melsanor.apputils.appcompat.ui.tintItems
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zendeno.FragmentBackOverider
import com.zendeno.TrackingDirection
import com.zendeno.common.utils.setDarkStatusBar
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.R
import com.zendeno.tracking.common.navigation.TrackingParent
import com.zendeno.tracking.common.views.getDeleteDialog
import com.zendeno.tracking.databinding.FragmentTrackingBinding
import com.zendeno.tracking.fragment.mvp.MenuItemState
import com.zendeno.tracking.fragment.mvp.TrackingPresenter
import com.zendeno.tracking.fragment.mvp.TrackingView
import com.zendeno.tracking.search.ElleDorActivity
import com.zendeno.tracking.search.mvp.ElleDorResult
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject

@AndroidEntryPoint
public class TrackingFragment : Hilt_TrackingFragment(R.layout.fragment_tracking), TrackingView, FragmentBackOverider {

    public companion object {

        public fun newInstance(): TrackingFragment = TrackingFragment()

        /**
         * Maps a pager position to its tab label; only positions 0 and 1 are handled, and any
         * other position throws IllegalArgumentException.
         */
        private fun setTabText(tab: TabLayout.Tab, tabPosition: Int) = when (tabPosition) {
            0 -> tab.setText(com.zendeno.common.translations.R.string.tracking_list_tab_incoming)
            1 -> tab.setText(com.zendeno.common.translations.R.string.tracking_list_tab_outgoing)
            else -> throw IllegalArgumentException("Cannot create fragment for position $tabPosition")
        }
    }

    private val binding by viewBinding(FragmentTrackingBinding::bind)

    @Inject
    internal lateinit var presenter: TrackingPresenter

    private var tabMediator: TabLayoutMediator? = null
    private var swipeRefreshListener: ViewTreeObserver.OnPreDrawListener? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    private var confirmDialog: Dialog? = null
    /**
     * Read by the pre-draw listener, which starts no label animation while this is true; it is
     * cleared when the label slide-back ends and when the view is destroyed.
     */
    internal var refreshAnimating = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Bound at attach time, before any view exists, passing the lifecycle, the saved-state
        // registry and a fixed key.
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDarkStatusBar()
        binding.viewPager.adapter = TrackingTabAdapter(this)
        // The mediator keeps the tab strip and the pager in step and names each tab through
        // setTabText; it is detached in onDestroyView.
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            setTabText(tab, position)
        }.also { it.attach() }

        // Only created here; onStart adds it and onStop removes it, so tab selections reach the
        // presenter only while the fragment is started.
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab == getOutgoingTab()) {
                    presenter.onOutgoingTabClicked()
                }
                // The selected tab is matched against the tabs at positions 0 and 1; a tab at any
                // other position ends in error().
                presenter.setCurrentTab(
                        when (tab) {
                            getIncomingTab() -> TrackingDirection.Incoming
                            getOutgoingTab() -> TrackingDirection.Outgoing
                            else -> error("Unknown tab selected")
                        }
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // no-op
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // no-op
            }
        }

        // Builds the pre-draw listener and the refresh callback; the listener is attached in
        // onStart, like the tab listener.
        setupSwipeRefresh()
        binding.searchBar.setOnClickListener { launchSearch() }

        // Each handled menu id consumes the click by returning true, and unknown ids return false.
        binding.toolbar.setupMenu(R.menu.menu_tracking) { item ->
            when (item.itemId) {
                R.id.edit -> {
                    presenter.onEditClicked()
                    true
                }
                R.id.archive -> {
                    presenter.onArchiveClicked()
                    true
                }
                R.id.remove -> {
                    presenter.onRemoveClicked()
                    true
                }
                else -> false
            }
        }
        // Tints the items with a color state list, so an item's color can follow its state, such
        // as enabled or disabled.
        binding.toolbar.menu.tintItems(requireContext().getColorStateList(com.zendeno.common.views.R.color.menu_item))

        binding.toolbar.setNavigationOnClickListener { onNavigationClick() }
    }

    override fun onStart() {
        super.onStart()
        // The listener object lives until onDestroyView, so this same instance is the one removed
        // again in onStop.
        binding.swipeRefreshLayout.viewTreeObserver.addOnPreDrawListener(swipeRefreshListener)

        tabSelectedListener?.let {
            binding.tabLayout.addOnTabSelectedListener(it)
        }
    }

    override fun onStop() {
        super.onStop()
        binding.swipeRefreshLayout.viewTreeObserver.removeOnPreDrawListener(swipeRefreshListener)
        // Stops any spinner still running, and dismisses and drops the confirm dialog so it does
        // not outlive the started state.
        binding.swipeRefreshLayout.isRefreshing = false
        confirmDialog?.dismiss()
        confirmDialog = null

        tabSelectedListener?.let {
            binding.tabLayout.removeOnTabSelectedListener(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the mediator and clearing the adapter and refresh listener releases objects
        // tied to the old view; any running label animation is cancelled and refreshAnimating is
        // reset for the next view.
        tabMediator?.detach()
        tabMediator = null
        binding.viewPager.adapter = null
        binding.swipeRefreshLayout.setOnRefreshListener(null)
        swipeRefreshListener = null
        binding.refreshDurationWrapper.animate().cancel()
        refreshAnimating = false
    }

    /**
     * An IOException shows the no-network text, and any other error shows the general
     * refresh-failure text.
     */
    override fun onRefreshError(error: Throwable) {
        when (error) {
            is IOException -> {
                val text = getString(com.zendeno.common.translations.R.string.general_noNetwork_text)
                showSnackbar(text)
            }
            else -> {
                val text = getString(com.zendeno.common.translations.R.string.tracking_pull_to_refresh_error)
                showSnackbar(text)
            }
        }
    }

    /**
     * The navigation icon exists only while displayCancelButton(true) is in effect, so back then
     * closes edit and consumes the press; otherwise false leaves back to the host.
     */
    override fun backPressed(): Boolean = if (binding.toolbar.navigationIcon != null) {
        presenter.onCloseEditClicked()
        true
    } else {
        false
    }

    override fun setRefreshText(refreshText: String) {
        binding.refreshDurationLabel.text = refreshText
    }

    /**
     * Turns pull-to-refresh and horizontal pager swipes on or off together.
     */
    override fun setSwipeActionsEnabled(isEnabled: Boolean) {
        binding.swipeRefreshLayout.isEnabled = isEnabled
        binding.viewPager.isUserInputEnabled = isEnabled
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = isRefreshing
    }

    override fun setDirection(direction: TrackingDirection) {
        // Skips the change when the pager already shows that tab; for example, Outgoing while at
        // position 0 gives index 1, which differs, so the change is posted.
        if (binding.viewPager.currentItem == direction.toTabIndex()) return
        binding.viewPager.post {
            applyDirection(direction)
        }
    }

    override fun displayOutgoingBadge(hasNewOutgoingItems: Boolean) {
        if (hasNewOutgoingItems) {
            // getOrCreateBadge reuses any existing badge, which is tinted and then shown; passing
            // false removes the badge entirely.
            getOutgoingTab()?.orCreateBadge?.apply {
                backgroundColor = requireContext().getColor(
                    com.zendeno.common.views.R.color.contentBright
                )
            }
            getOutgoingTab()?.orCreateBadge?.isVisible = true
        } else {
            getOutgoingTab()?.removeBadge()
        }
    }

    override fun displayToolbarTitle(show: Boolean) {
        if (show) {
            binding.toolbar.setTitle(com.zendeno.common.translations.R.string.tracking_list_toolbar_title)
        } else {
            binding.toolbar.title = null
        }
    }

    private fun setupSwipeRefresh() {
        // The first child of the refresh layout is the content that moves during a pull, and its
        // screen position is sampled on each frame.
        val child = binding.swipeRefreshLayout.getChildAt(0)
        swipeRefreshListener = object : ViewTreeObserver.OnPreDrawListener {
            // The reference position is taken lazily on the first pre-draw and then stays fixed
            // for the life of this listener.
            private val windowLocation by lazy {
                IntArray(2).also {
                    child.getLocationOnScreen(it)
                }
            }
            // Reused buffer for the current screen position, so no array is allocated on each
            // frame.
            private val location = IntArray(2)
            // Latch that makes the presenter call and the animation fire once per pull; it is
            // re-armed when the offset drops back to 100 px or less.
            private var thresholdReached = false

            override fun onPreDraw(): Boolean {
                child.getLocationOnScreen(location)
                // Vertical pull in pixels. With a reference y of 200 and a current y of 350 the
                // offset is 150, which is over 100 and fires once; a later y of 290 gives 90 and
                // re-arms the latch.
                val difference = location[1] - windowLocation[1]
                if (difference > 100 && !refreshAnimating && !thresholdReached) {
                    thresholdReached = true
                    presenter.onPulledToThreshold()

                    // Slides the label down by its own height plus the status bar height over 150
                    // ms, then chains the slide back.
                    binding.refreshDurationWrapper
                        .animate()
                        .setStartDelay(0)
                        .setDuration(150)
                        .translationY(
                            (binding.refreshDurationWrapper.height + binding.statusbar.height).toFloat(),
                        ).withEndAction(::animateRefreshLabelOut)
                } else if (difference <= 100) {
                    thresholdReached = false
                }
                // Returning true lets the frame draw.
                return true
            }

            // After a 1000 ms delay, slides the label back to translation 0 over 300 ms and then
            // clears refreshAnimating.
            private fun animateRefreshLabelOut() {
                binding.refreshDurationWrapper
                    .animate()
                    .setStartDelay(1000)
                    .setDuration(300)
                    .translationY(0F)
                    .withEndAction(::onRefreshAnimationEnd)
            }

            private fun onRefreshAnimationEnd() {
                refreshAnimating = false
            }
        }

        binding.swipeRefreshLayout.setColorSchemeColors(
                ContextCompat.getColor(requireContext(), com.zendeno.common.views.R.color.surfacePrimary)
        )
        // Releasing a pull starts the refresh through the presenter, and setRefreshing controls
        // the spinner.
        binding.swipeRefreshLayout.setOnRefreshListener { presenter.onPullToRefreshTriggered() }
    }

    /**
     * Gone hides the item, Disabled keeps it visible but not enabled, and any other state shows
     * and enables it.
     */
    override fun displayRemoveButton(show: MenuItemState) {
        findRemoveItem().isVisible = show != MenuItemState.Gone
        findRemoveItem().isEnabled = show != MenuItemState.Disabled
    }

    /**
     * Same state mapping as displayRemoveButton.
     */
    override fun displayArchiveButton(show: MenuItemState) {
        findArchiveItem().isVisible = show != MenuItemState.Gone
        findArchiveItem().isEnabled = show != MenuItemState.Disabled
    }

    /**
     * Same state mapping as displayRemoveButton.
     */
    override fun displayEditButton(show: MenuItemState) {
        findEditItem().isVisible = show != MenuItemState.Gone
        findEditItem().isEnabled = show != MenuItemState.Disabled
    }

    override fun displayConfirmRemoveItems(itemCount: Int, removeClicked: () -> Unit) {
        // Kept so onStop can dismiss it; the given callback is passed to the dialog as its removal
        // action.
        confirmDialog = getDeleteDialog(context, itemCount) { removeClicked() }.apply {
            show()
        }
    }

    /**
     * Setting or clearing the icon also decides whether backPressed consumes back.
     */
    override fun displayCancelButton(show: Boolean) {
        if (show) {
            binding.toolbar.setNavigationIcon(com.zendeno.common.views.R.drawable.ic_cross)
        } else {
            binding.toolbar.navigationIcon = null
        }
    }

    override fun openArchive() {
        // Does nothing when the parent fragment is not a TrackingParent.
        getTrackingParent()?.openArchive()
    }

    private fun showSnackbar(text: String) {
        // Anchored on snackbarDummyView from the layout.
        Snackbar.make(binding.snackbarDummyView, text, Snackbar.LENGTH_SHORT).show()
    }

    private fun findRemoveItem(): MenuItem = binding.toolbar.menu.findItem(R.id.remove)
    private fun findArchiveItem(): MenuItem = binding.toolbar.menu.findItem(R.id.archive)
    private fun findEditItem(): MenuItem = binding.toolbar.menu.findItem(R.id.edit)

    /**
     * Position 0 is incoming and 1 is outgoing, matching toTabIndex; getTabAt returns null when no
     * tab exists at that position.
     */
    private fun getIncomingTab(): TabLayout.Tab? {
        return binding.tabLayout.getTabAt(0)
    }

    private fun getOutgoingTab(): TabLayout.Tab? {
        return binding.tabLayout.getTabAt(1)
    }

    private fun getTrackingParent(): TrackingParent? {
        return (parentFragment as? TrackingParent)
    }

    private fun onNavigationClick() {
        presenter.onCloseEditClicked()
    }

    private fun launchSearch() {
        // The search outcome comes back through searchLauncher.
        searchLauncher.launch(ElleDorActivity.createIntent(context, null))
    }

    private fun applyDirection(direction: TrackingDirection) {
        // The posted block may run after the fragment has stopped, so the change is applied only
        // if isStarted holds at that time.
        if (isStarted) {
            binding.viewPager.setCurrentItem(direction.toTabIndex())
        }
    }

    /**
     * Registered as a property initializer, because activity-result launchers have to be
     * registered before the fragment is created.
     */
    private val searchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the intent and its extra are required, and either `!!` throws if one is
            // missing; other result codes are ignored. Every result scrolls to its shipment's
            // first item, and a single-item shipment also opens that item's details.
            val result = activityResult.data!!.getParcelableExtra<ElleDorResult>("tracking_search_result")!!

            presenter.scrollToFirstItemInShipment(ShipmentId(result.shipmentId))
            if (result is ElleDorResult.SingleItemShipment) {
                presenter.navigateToTrackingDetails(ItemId(result.itemId))
            }
        }
    }
}
