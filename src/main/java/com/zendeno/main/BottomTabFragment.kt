/*
 * Hosts a bottom navigation bar over a child fragment container and shows one fragment per tab,
 * routing back presses through the children first. Every tab change goes through selectBottomTab.
 * That can come from a tap, from onStart or from back handling. It reports the tab to the
 * lifecycle-bound presenter, then loads the tab's fragment in a coroutine after reading a feature
 * toggle on the IO dispatcher. The presenter's data comes back through showBottomNavigation, which
 * sets bar visibility and the badges on the PROFILE and SUPPORT items, and through
 * updateBottomNavigation, which sets the empty-state colours. Window insets and keyboard state
 * decide the bottom padding and hide the bar while the keyboard shows.
 */
package com.zendeno.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.melsanor.apputils.common.ui.doOnApplyWindowInsets
import com.melsanor.apputils.common.ui.setPaddingBottomCompat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zendeno.BottomBarClickHandler
import com.zendeno.FragmentBackOverider
import com.zendeno.Navigator
import com.zendeno.R
import app.main.tabs.MainTab as Tab
import app.main.tabs.openTabView as logView
import app.main.tabs.createTabFragment as toFragment
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.applyTopWindowInsetPadding
import com.zendeno.common.utils.isKeyboardVisible
import com.zendeno.common.utils.onBackPressed
import com.zendeno.databinding.FragmentBottomTabBinding
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.main.mvp.BottomTabData
import com.zendeno.main.mvp.BottomTabPresenter
import com.zendeno.main.mvp.BottomTabView
import com.zendeno.preferences.CommonPreferences
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
internal class BottomTabFragment : Hilt_BottomTabFragment(R.layout.fragment_bottom_tab), BottomTabView {

    /**
     * Bound to the lifecycle and saved-state registry in onAttach, so it is already bound when
     * onStart selects the first tab.
     */
    @Inject internal lateinit var presenter: BottomTabPresenter
    @Inject internal lateinit var preferencesRepository: PreferencesRepository
    @Inject internal lateinit var commonPreferences: CommonPreferences
    @Inject internal lateinit var supportChatHolder: SupportChatHolder
    @Inject internal lateinit var navigator: Navigator
    @Inject internal lateinit var featureToggleRepo: FeatureToggleRepository

    private val binding by viewBinding(FragmentBottomTabBinding::bind)

    /**
     * Held as fields so selectBottomTab can detach and reattach these same instances around a
     * programmatic selection.
     */
    private val itemSelectedListener = BottomNavigationView.OnNavigationItemSelectedListener { menuItem ->
        onBottomTabSelected(menuItem)
    }

    private val itemReselectedListener = BottomNavigationView.OnNavigationItemReselectedListener { menuItem ->
        onBottomTabReselected(menuItem)
    }

    /**
     * Visibility last requested by presenter data; updateBottomBarVisibility combines it with
     * keyboard state, so a closing keyboard does not reveal a bar the presenter hid.
     */
    private var bottomNavigationVisible = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        presenter.bindToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE",
        )
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

        // The support chat gets lifecycleScope, which is cancelled when the fragment is destroyed.
        lifecycleScope.launch { supportChatHolder.start(lifecycleScope) }
    }

    override fun onStart() {
        super.onStart()

        // An empty container means nothing has been shown yet, so TRACKINGS is the default; a
        // restored child fragment keeps its tab.
        if (currentFragment == null) {
            selectBottomTab(Tab.TRACKINGS)
        }
        // Runs on every onStart, so an argument tab is selected again on each restart. On a first
        // start with an argument, TRACKINGS is selected and then immediately replaced by the
        // argument tab; 0 means no tab.
        when (val integer = argumentTabId) {
            null, 0 -> {}
            else -> {
                selectBottomTab(Tab.findById(integer))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The insets include the IME, so inset.bottom is the keyboard height while it shows.
        // Example: initial padding 0, navigation bar 48, keyboard 300. With the keyboard up the
        // bar is gone and the root gets 300; with it down the bar gets 48 and the root 0.
        binding.root.doOnApplyWindowInsets { v, insets, initialPadding ->
            val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime())
            updateBottomBarVisibility()
            binding.bottomBar.setPaddingBottomCompat(inset.bottom)
            v.setPaddingBottomCompat(
                if (isKeyboardShowing()) initialPadding.bottom + inset.bottom
                else initialPadding.bottom
            )
            // Returned unconsumed so child views still receive them.
            insets
        }

        applyEmptyToolbarStyle()

        onBackPressed {
            // Any child that implements FragmentBackOverider and returns true consumes the press
            // before the back stack is touched.
            for (fragment in childFragmentManager.fragments) {
                if (fragment is FragmentBackOverider && fragment.backPressed()) {
                    return@onBackPressed
                }
            }

            if (childFragmentManager.backStackEntryCount == 0) {
                return@onBackPressed
            }

            // Read before popping because the pop changes the count; each tab pushes exactly one
            // entry, so 1 means only the tab's root fragment is left.
            val removesLastFragment = childFragmentManager.backStackEntryCount == 1
            childFragmentManager.popBackStackRecursive()

            // Backing out of a non-TRACKINGS tab's root returns to TRACKINGS; backing out of the
            // TRACKINGS root finishes the activity.
            if (removesLastFragment && !binding.bottomBar.trackingsTabIsSelected) {
                selectBottomTab(Tab.TRACKINGS)
            } else if (removesLastFragment) {
                requireActivity().finish()
            }
        }

        binding.bottomBar.setOnNavigationItemSelectedListener(itemSelectedListener)
        binding.bottomBar.setOnNavigationItemReselectedListener(itemReselectedListener)
    }

    override fun selectBottomTab(tab: Tab) {
        // Opening the profile tab clears its badge.
        if (tab == Tab.PROFILE) {
            hideBadge(binding.bottomBar, Tab.PROFILE)
        }

        presenter.onTabChanged(tab)
        tab.logView()

        // Setting selectedItemId fires the selected listener, which would call selectBottomTab
        // again, so both listeners are off during the change.
        binding.bottomBar.setOnNavigationItemSelectedListener(null)
        binding.bottomBar.setOnNavigationItemReselectedListener(null)
        binding.bottomBar.selectedItemId = tab.id
        binding.bottomBar.setOnNavigationItemSelectedListener(itemSelectedListener)
        binding.bottomBar.setOnNavigationItemReselectedListener(itemReselectedListener)

        launchTabSelection(tab)
    }

    private fun launchTabSelection(tab: Tab) {
        // Nothing is loaded before the fragment is started; onStart selects a tab again.
        if (!isStarted) return

        lifecycleScope.launch {
            val isSupportEnabled = withContext(Dispatchers.IO) {
                featureToggleRepo.isSalesforceSupportEnabled()
            }

            // Checked again because the lifecycle may have moved on while the toggle was being
            // read.
            if (!isStarted) return@launch

            // Removes the previous tab's entries, including its root, so only one tab's stack
            // exists at a time.
            childFragmentManager.popBackStackImmediate(TOP_STACK_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            childFragmentManager.beginTransaction().apply {
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                )
                // The same tag names the fragment and the back-stack entry. The next selection's
                // inclusive pop removes it, and a reselect's non-inclusive pop returns to it.
                replace(R.id.fragment_container, tab.toFragment(isSupportEnabled), TOP_STACK_TAG)
                addToBackStack(TOP_STACK_TAG)
            }.commit()
        }
    }

    override fun showBottomNavigation(data: BottomTabData) {
        bottomNavigationVisible = data.isVisible
        updateBottomBarVisibility()

        if (data.shouldShowProfileTabBadge) {
            // The badge drawable depends on globalEmptyState and on whether TRACKINGS is selected.
            showBadge(binding.bottomBar, Tab.PROFILE, data.globalEmptyState)
        } else {
            hideBadge(binding.bottomBar, Tab.PROFILE)
        }

        if (data.shouldShowSupportTabBadge) {
            showBadge(binding.bottomBar, Tab.SUPPORT, data.globalEmptyState)
        } else {
            hideBadge(binding.bottomBar, Tab.SUPPORT)
        }
    }

    override fun updateBottomNavigation(globalEmptyState: Boolean) {
        // Posted to the bar's queue; updateEmptyStateStyle then skips the work if the fragment is
        // no longer started.
        binding.bottomBar.post { updateEmptyStateStyle(globalEmptyState) }
    }

    private fun updateBottomBarVisibility() {
        binding.bottomBar.isGone = isKeyboardShowing() || !bottomNavigationVisible
    }

    private fun isKeyboardShowing(): Boolean {
        return binding.root.isKeyboardVisible
    }

    private fun onBottomTabSelected(item: MenuItem): Boolean {
        selectBottomTab(Tab.findById(item.itemId))
        return true
    }

    private fun onBottomTabReselected(item: MenuItem) {
        // At the tab's root a reselect goes to the child as a click; deeper in, it pops back to
        // the tab's root entry, which stays.
        if (isRootBackStack()) {
            (currentFragment as? BottomBarClickHandler)?.onBottomTabClick()
        } else {
            childFragmentManager.popBackStack(TOP_STACK_TAG, 0)
        }
    }

    /**
     * True only when the tab's root fragment is the sole entry, since each selection adds exactly
     * one.
     */
    private fun isRootBackStack(): Boolean = childFragmentManager.backStackEntryCount == 1

    private val currentFragment: Fragment?
        get() = childFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * A missing item view or badge is ignored through the safe calls.
     */
    private fun hideBadge(bottomNavigationView: BottomNavigationView, tab: Tab) {
        bottomNavigationView
            .findViewById<ViewGroup?>(tab.id)
            ?.findViewById<View>(R.id.menuItemBadge)
            ?.visibility = View.GONE
    }

    private fun updateEmptyStateStyle(globalEmptyState: Boolean) {
        if (!isStarted) {
            return
        }

        // The empty-state look applies only while TRACKINGS is selected; other tabs always get the
        // normal bar style and app background.
        val useEmptyState = binding.bottomBar.trackingsTabIsSelected && globalEmptyState
        binding.bottomBar.applyStyle(useEmptyState)
        requireView().setBackgroundColor(ContextCompat.getColor(
            requireContext(),
            if (useEmptyState) {
                com.zendeno.common.views.R.color.backgroundStartEmptyState
            } else {
                R.color.app_background
            },
        ))
    }

    private fun showBadge(
        bottomNavigationView: BottomNavigationView,
        tab: Tab,
        globalEmptyState: Boolean,
    ) {
        // The badge is created on first use; nothing happens if the tab has no item view.
        findOrCreateBadgeView(bottomNavigationView, tab.id)?.run {
            visibility = View.VISIBLE

            background = ContextCompat.getDrawable(
                bottomNavigationView.context,
                if (binding.bottomBar.trackingsTabIsSelected && globalEmptyState) {
                    R.drawable.background_menu_item_badge_alert_empty_state
                } else {
                    R.drawable.background_menu_item_badge_alert
                },
            )
        }
    }

    /**
     * @return badge view or `null` if it cannot be created
     */
    private fun findOrCreateBadgeView(button: View, tabId: Int): View? {
        val bottomTabView = button.findViewById<ViewGroup?>(tabId) ?: return null

        // An existing badge is reused so repeated calls add none. inflate with attachToRoot true
        // returns the parent, so the new badge is looked up again by id.
        return bottomTabView.findViewById(R.id.menuItemBadge)
            ?: LayoutInflater
                .from(bottomTabView.context)
                .inflate(R.layout.menu_item_badge_alert, bottomTabView, true)
                .findViewById(R.id.menuItemBadge)
    }

    private fun applyEmptyToolbarStyle() {
        binding.emptyToolbarContainer.applyTopWindowInsetPadding()
        val backgroundColor = shadedColor()

        binding.emptyToolbarContainer.setBackgroundColor(backgroundColor)
        binding.toolbarEmpty.setBackgroundColor(backgroundColor)
    }

    private fun shadedColor(): Int {
        // The redesign preference picks the colour for both the container and the toolbar.
        val colorRes = if (commonPreferences.appRedesignEnabled) {
            R.color.neutral_5_5
        } else {
            R.color.colorPrimary
        }

        return ContextCompat.getColor(requireContext(), colorRes)
    }

    /**
     * getInt yields 0 for a missing key, so this is null only when there are no arguments at all.
     */
    private val argumentTabId: Int? get() = arguments?.getInt(ARG_TAB_ID)

    companion object {

        private const val TOP_STACK_TAG = "top"
        private const val ARG_TAB_ID = "arg_tab_id"

        // A null id leaves arguments unset, so onStart selects no extra tab.
        fun newInstance(bottomTabId: Int? = null) = BottomTabFragment().apply {
            if (bottomTabId != null) {
                arguments = Bundle().apply {
                    putInt(ARG_TAB_ID, bottomTabId)
                }
            }
        }
    }
}
