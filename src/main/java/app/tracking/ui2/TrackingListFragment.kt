/*
 * Hosts a two-page tracking list with incoming and outgoing tabs, a search bar, pull-to-refresh
 * and a toolbar menu, and acts as the view for an ActionPresenter. User input goes one way: tab
 * changes, refresh, menu taps, the search result and the navigation button all call presenter
 * methods. The presenter calls back through the StatusView overrides to toggle menu items, the
 * navigation icon, the title, the spinner and the hint label. onViewCreated builds the pager,
 * mediator, listeners and menu. W4 and X4 add and remove the tab and pre-draw listeners as a pair,
 * and G4 tears down the mediator, adapter and refresh listener.
 */
package app.tracking.ui2

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import app.core.lockActivityOrientation
import app.di.Direction
import app.di.DirectionListener
import app.host.HostListener
import app.mvp.PresenterStateBinder
import app.res.ids.FragmentLayoutIds
import app.res.ids.MenuIds
import app.res.ids.ViewIds
import app.resources2.StringIds
import app.tracking.binding.TrackingFragmentBinding
import app.tracking.dialogs.createDeleteDialog
import app.tracking5.ActionPresenter
import app.tracking5.StatusView
import app.tracking5.ViewVisibility
import com.melsanor.apputils.appcompat.ui.chain
import com.melsanor.apputils.appcompat.ui.tint
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zendeno.common.views.ColorResIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.ItemId
import com.zendeno.data.ShipmentId
import com.zendeno.tracking.search.ElleDorActivity
import com.zendeno.tracking.search.mvp.ElleDorResult
import java.io.IOException

class TrackingListFragment : BaseTrackingFragment(FragmentLayoutIds.fragment_tracking), StatusView, DirectionListener {
    /**
     * Must be assigned before onAttach, which binds it with PresenterStateBinder; reading a
     * lateinit property earlier throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ActionPresenter

    private val binding by viewBinding(TrackingFragmentBinding::bind)
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the fragment is created. On RESULT_OK the shipment is selected first, and
     * only a SingleItemShipment result then also selects its item; other result codes are ignored.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            val data = it.data!!
            val searchResult: ElleDorResult = data.getParcelableExtra("tracking_search_result")!!
            presenter.selectShipment(ShipmentId.checkId(searchResult.shipmentId))
            if (searchResult is ElleDorResult.SingleItemShipment) {
                presenter.selectItem(ItemId.checkId(searchResult.itemId))
            }
        }
    }

    /**
     * Tabs are looked up by position on each access: 0 is incoming and 1 outgoing, matching the
     * pager adapter and the mediator titles.
     */
    private val incomingTab: TabLayout.Tab?
        get() = binding.tabLayout.z(0)

    private val outgoingTab: TabLayout.Tab?
        get() = binding.tabLayout.z(1)

    /**
     * Null when M3() does not implement HostListener, in which case close() does nothing.
     */
    private val hostListener: HostListener? get() = M3() as? HostListener

    /**
     * Menu items are found by id on every access, so they exist only after onViewCreated has set
     * up menu_tracking on the toolbar.
     */
    private val removeMenuItem: MenuItem get() = binding.toolbar.menu.findItem(ViewIds.remove)
    private val archiveMenuItem: MenuItem get() = binding.toolbar.menu.findItem(ViewIds.archive)
    private val editMenuItem: MenuItem get() = binding.toolbar.menu.findItem(ViewIds.edit)

    /**
     * Read by ScrollPositionListener to suppress the hint; reset to false by the listener's return
     * animation and in G4.
     */
    private var hintShown = false

    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Created in setupPullToRefresh and added to or removed from the view tree observer in W4 and
     * X4.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    /**
     * Holds the latest dialog so X4 can dismiss it if it is still open.
     */
    private var removeDialog: Dialog? = null
    private var tabSelectedListener: TabLayout.d_2? = null

    private fun showSnackbar(text: String) {
        Snackbar.l0(binding.coordinatorLayout, text, Snackbar.LENGTH_LONG).Y()
    }

    private fun setupPullToRefresh() {
        val v = binding.swipeRefreshLayout.getChildAt(0)
        // The first child of the swipe layout is the view whose on-screen movement drives the
        // hint.
        preDrawListener = ScrollPositionListener(v, this)

        binding.swipeRefreshLayout.setColorSchemeColors(q4.a_2.c(y3(), ColorResIds.surfacePrimary))
        // The spinner stays on until setExpanded(false) or X4 turns it off.
        binding.swipeRefreshLayout.setOnRefreshListener {
            presenter.refresh()
        }
    }

    /**
     * Disabling blocks both pull-to-refresh and swiping between pages.
     */
    override fun setInteractive(isEnabled: Boolean) {
        binding.swipeRefreshLayout.isEnabled = isEnabled
        binding.viewPager.isUserInputEnabled = isEnabled
    }

    /**
     * When true the outgoing tab is given the contentBright colour; when false l() is called on it
     * instead. The ?. calls make both branches skip when the tab does not exist yet.
     */
    override fun setBusy(hasNewOutgoingItems: Boolean) {
        if (hasNewOutgoingItems) {
            outgoingTab?.g()?.O(y3().getColor(ColorResIds.contentBright))
            outgoingTab?.g()?.P(true)
        } else {
            outgoingTab?.l()
        }
    }

    /**
     * Does nothing if the page for the direction is already shown. Otherwise the switch is posted
     * to run later and happens only if g6() is true at that time.
     */
    override fun attachListener(direction: Direction) {
        if (binding.viewPager.currentItem == direction.toTabPosition()) return
        binding.viewPager.post {
            if (g6()) {
                binding.viewPager.setCurrentItem(direction.toTabPosition())
            }
        }
    }

    /**
     * Gone hides the archive item, Disabled keeps it visible but disabled, and any other value
     * shows and enables it. setMode and applyStatus apply the same rule to the remove and edit
     * items.
     */
    override fun setStatus(show: ViewVisibility) {
        archiveMenuItem.isVisible = show != ViewVisibility.Gone
        archiveMenuItem.isEnabled = show != ViewVisibility.Disabled
    }

    override fun setExpanded(isRefreshing: Boolean) {
        binding.swipeRefreshLayout.isRefreshing = isRefreshing
    }

    override fun setMode(show: ViewVisibility) {
        removeMenuItem.isVisible = show != ViewVisibility.Gone
        removeMenuItem.isEnabled = show != ViewVisibility.Disabled
    }

    /**
     * The cross icon doubles as the state flag that handleBackPressed reads.
     */
    override fun setVisible(show: Boolean) {
        if (show) {
            binding.toolbar.setNavigationIcon(DrawableIds.ic_cross)
            binding.toolbar.navigationContentDescription = getString(StringIds.close)
        } else {
            binding.toolbar.navigationIcon = null
        }
    }

    /**
     * Back is consumed and routed to presenter.dismiss() only while the icon set by
     * setVisible(true) is shown; returning false leaves it to the caller.
     */
    override fun handleBackPressed(): Boolean {
        return if (binding.toolbar.navigationIcon != null) {
            presenter.dismiss()
            true
        } else {
            false
        }
    }

    /**
     * IOException and its subclasses show the no-network text; any other error shows the generic
     * pull-to-refresh error.
     */
    override fun onError(error: Throwable) {
        if (error is IOException) {
            showSnackbar(getString(StringIds.general_noNetwork_text))
        } else {
            showSnackbar(getString(StringIds.tracking_pull_to_refresh_error))
        }
    }

    override fun showRemoveDialog(itemCount: Int, removeClicked: () -> Unit) {
        removeDialog = y3().createDeleteDialog(
            itemCount = itemCount,
            onRemoveClicked = removeClicked
        ).apply { show() }
    }

    override fun applyStatus(show: ViewVisibility) {
        editMenuItem.isVisible = show != ViewVisibility.Gone
        editMenuItem.isEnabled = show != ViewVisibility.Disabled
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lockActivityOrientation()

        binding.viewPager.adapter = TrackingPagerAdapter(this)
        // Positions beyond 1 throw, so the adapter's page count must not exceed two.
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.p(StringIds.tracking_list_tab_incoming)
                1 -> tab.p(StringIds.tracking_list_tab_outgoing)
                else -> throw IllegalArgumentException("Cannot create fragment for position $position")
            }
        }.also {
            it.a()
        }

        // Only a() carries logic. For the outgoing tab, presenter.retry() runs before setListener;
        // either tab then reports its Direction, and a tab matching neither position throws.
        tabSelectedListener = object : TabLayout.d_2 {
            override fun a(tab: TabLayout.Tab) {
                if (tab == outgoingTab) {
                    presenter.retry()
                }
                presenter.setListener(
                    when (tab) {
                        incomingTab -> Direction.Incoming
                        outgoingTab -> Direction.Outgoing
                        else -> error("Unknown tab selected")
                    }
                )
            }

            override fun b(tab: TabLayout.Tab?) {
            }

            override fun c(tab: TabLayout.Tab?) {
            }
        }

        setupPullToRefresh()

        // The chosen result comes back through activityResultLauncher.
        binding.searchBar.setOnClickListener {
            activityResultLauncher.launch(ElleDorActivity.create(y3(), null))
        }

        // Returning true marks an id as handled: edit maps to presenter.hide(), archive to clear()
        // and remove to remove().
        binding.toolbar.chain(MenuIds.menu_tracking) {
            when (it.itemId) {
                ViewIds.edit -> {
                    presenter.hide()
                    true
                }
                ViewIds.archive -> {
                    presenter.clear()
                    true
                }
                ViewIds.remove -> {
                    presenter.remove()
                    true
                }
                else -> false
            }
        }

        binding.toolbar.menu.tint(y3().getColorStateList(ColorResIds.menu_item))

        binding.toolbar.setNavigationOnClickListener {
            presenter.dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binds presenter state to this fragment under a fixed key, using the values of c3() and
        // q0(); this runs on every attach.
        PresenterStateBinder.bind(
            presenter,
            this,
            c3(),
            q0(),
            "com.melsanor.apputils.PRESENTER_STATE"
        )
    }

    override fun W4() {
        super.W4()
        // X4 removes both listeners added here, so the two methods must stay in step.
        binding.swipeRefreshLayout.viewTreeObserver.addOnPreDrawListener(preDrawListener)

        tabSelectedListener?.let {
            binding.tabLayout.h(it)
        }
    }

    override fun X4() {
        super.X4()
        binding.swipeRefreshLayout.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        // Stops any visible spinner and closes an open remove dialog so neither is left behind.
        binding.swipeRefreshLayout.isRefreshing = false

        removeDialog?.dismiss()
        removeDialog = null

        tabSelectedListener?.let {
            binding.tabLayout.H(it)
        }
    }

    override fun G4() {
        super.G4()
        // Releases the mediator and adapter and clears the refresh listener and hint flag.
        // Cancelling stops a running slide, and its end actions do not run.
        tabLayoutMediator?.b()
        tabLayoutMediator = null
        binding.viewPager.adapter = null
        binding.swipeRefreshLayout.setOnRefreshListener(null)
        preDrawListener = null
        hintShown = false
        binding.refreshDurationWrapper.animate().cancel()
    }

    override fun setSelected(show: Boolean) {
        if (show) {
            binding.toolbar.setTitle(StringIds.tracking_list_toolbar_title)
        } else {
            binding.toolbar.setTitle(null)
        }
    }

    override fun close() {
        hostListener?.close()
    }

    /**
     * The text is set at once and the announcement is posted, so it runs after this call returns,
     * when the label already holds refreshText.
     */
    override fun setMessage(refreshText: String) {
        binding.refreshDurationLabel.post {
            binding.refreshDurationLabel.announceForAccessibility(refreshText)
        }
        binding.refreshDurationLabel.text = refreshText
    }

    // Slides the refresh duration hint out of view once the list is pulled down far enough, then back in
    class ScrollPositionListener(
        private val v: View,
        private val fragment: TrackingListFragment,
    ) : ViewTreeObserver.OnPreDrawListener {
        /**
         * Stops repeat triggers during one pull: set on the first frame past the threshold and
         * cleared only once the distance drops back to 100 or less.
         */
        private var hintTriggered = false

        /**
         * Baseline taken lazily at the first onPreDraw; each listener made by setupPullToRefresh
         * takes a fresh one.
         */
        private val screenLocation: IntArray by lazy {
            IntArray(2).apply {
                v.getLocationOnScreen(this)
            }
        }

        /**
         * Reused buffer, so no array is allocated per frame.
         */
        private val currentLocation = IntArray(2)

        override fun onPreDraw(): Boolean {
            v.getLocationOnScreen(this.currentLocation)
            // Vertical offset in pixels from the baseline; for example, baseline y 300 and current
            // y 420 give 120, which exceeds 100 and starts the hint.
            val distance = (currentLocation[1] - screenLocation[1])

            if (distance > 100 && !fragment.hintShown && !hintTriggered) {
                hintTriggered = true
                fragment.presenter.show()
                // Slides the wrapper down by its own height plus the status bar height over 150
                // ms, for example 56 + 24 = 80 px. animateIn then waits 2000 ms and slides it back
                // over 300 ms.
                fragment.binding.refreshDurationWrapper.animate()
                    .setStartDelay(0)
                    .setDuration(150)
                    .translationY(fragment.binding.refreshDurationWrapper.height + fragment.binding.statusbar.height.toFloat())
                    .withEndAction {
                        animateIn(fragment)
                    }
            } else if (distance <= 100) {
                hintTriggered = false
            }
            // Returning true lets every frame draw.
            return true
        }

        private fun animateIn(fragment: TrackingListFragment) {
            fragment.binding.refreshDurationWrapper.animate()
                .setStartDelay(2000)
                .setDuration(300)
                .translationY(0f)
                .withEndAction {
                    // Runs only if the return animation ends normally; G4 cancels it.
                    clearHintShown(fragment)
                }
        }

        private fun clearHintShown(fragment: TrackingListFragment) {
            fragment.hintShown = false
        }
    }

    companion object {
        fun create(): TrackingListFragment {
            return TrackingListFragment()
        }
    }
}
