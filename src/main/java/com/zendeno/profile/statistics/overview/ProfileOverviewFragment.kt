/*
 * Hosts the profile overview screen: a toolbar, a scroll view with parcel counts and statistics,
 * and child containers that it swaps for settings, preferences, account and statistics screens.
 * The injected presenter, bound to the lifecycle in onAttach, drives it through the
 * ProfileOverviewView callbacks, most of which start activities or commit fragment transactions.
 * Opening statistics hides the bottom navigation, slides the toolbar away and shows a close
 * button; backPressHandler undoes those steps when it pops that screen, and the two layout
 * listeners reapply them after a view restore. Activity results chain a level-up prompt into bank
 * ID signing and, on success, into the TalsaVik screen.
 */
package com.zendeno.profile.statistics.overview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import app.core.SupportedCountry
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.setupMenu
import com.melsanor.apputils.appcompat.ui.tintItems
import com.melsanor.apputils.appcompat.ui.isViewCreated
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.melsanor.apputils.common.concurrent.ThreadUtils
import com.zendeno.BottomBarClickHandler
import com.zendeno.Navigator
import com.zendeno.common.analytics.CustomsAnalytics
import com.zendeno.common.analytics.MapAnalytics
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.preferences.PreferencesRepository
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.applyBottomWindowInsetMargin
import com.zendeno.common.utils.applyTopWindowInsetPadding
import com.zendeno.common.utils.replaceFragment
import com.zendeno.common.utils.setStatusBarColor
import com.zendeno.customs.ui.CustomsDkActivity
import com.zendeno.data.BankIdSigningExtras
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository
import com.zendeno.preferences.CommonPreferences
import com.zendeno.profile.findpostalcode.FindPostalCodeActivity
import com.zendeno.profile.statistics.R
import com.zendeno.profile.statistics.databinding.FragmentProfileOverviewBinding
import com.zendeno.profile.statistics.info.ProfileInfoFragment
import com.zendeno.profile.statistics.overview.mvp.ProfileOverviewPresenter
import com.zendeno.profile.statistics.overview.mvp.ProfileOverviewView
import com.zendeno.profile.statistics.overview.mvp.ProfileOverviewViewModel
import com.zendeno.profile.statistics.settings.ProfileSettingsFragment
import com.zendeno.profile.statistics.settings.preferences.ProfilePreferencesFragment
import com.zendeno.profile.statistics.statistics.MaxParcelLimitOverlayFragment
import com.zendeno.profile.statistics.statistics.ProfileStatisticsFragment
import com.zendeno.profile.userpreferences.TalsaVikRemoteConfigRepository
import com.zendeno.profile.userpreferences.ProfileTalsaVikFragment
import com.zendeno.profile.userpreferences.PromptLevelUpTalsaVikActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber
import ui.Theme
import javax.inject.Inject
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as CommonViewsR

@AndroidEntryPoint
class ProfileOverviewFragment :
    Hilt_ProfileOverviewFragment(R.layout.fragment_profile_overview),
    ProfileOverviewView,
    BottomBarClickHandler,
    ProfileStatisticsNavigator {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var presenter: ProfileOverviewPresenter
    @Inject lateinit var preferencesRepository: PreferencesRepository
    @Inject lateinit var featureToggleRepository: FeatureToggleRepository
    @Inject lateinit var commonPreferences: CommonPreferences
    @Inject lateinit var talsaVikRemoteConfigRepository: TalsaVikRemoteConfigRepository
    private val bindingDelegate = viewBinding(FragmentProfileOverviewBinding::bind)
    private val binding by bindingDelegate
    /**
     * Both launchers are registered as field initializers because registerForActivityResult must
     * be called before the fragment is created; a successful bank ID signing leads straight to the
     * TalsaVik check.
     */
    private val bankIdSigningLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                showTalsaVikIfEnabled()
            }
        }
    /**
     * Only an OK result whose extra reads extra_result_bankid starts signing; cancellation or any
     * other choice ends the flow here.
     */
    private val promptLevelUpLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data?.getStringExtra("extra_level_up_result") == "extra_result_bankid") {
                    launchBankIdSigning()
                }
            }
        }

    /**
     * Enabled from creation, so it intercepts back presses while the fragment is at least started.
     * Checks run in a fixed order: an info overlay in the parent manager wins over the statistics
     * screen, which wins over preferences, and only one branch runs per press.
     */
    private val backPressHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val myInfoIsShown = parentFragmentManager.fragments.any { it is ProfileInfoFragment }
            val myStatisticsIsShown = childFragmentManager.fragments.any { it is ProfileStatisticsFragment }
            val profileSettingsIsShown = childFragmentManager.fragments.any { it is ProfilePreferencesFragment }
            when {
                myInfoIsShown -> parentFragmentManager.popBackStack()
                // Reverses onShowMoreStatisticsClicked: drops the boxes, restores navigation, pops
                // the statistics transaction and hides the close button before sliding the toolbar
                // back.
                myStatisticsIsShown -> {
                    binding.profileBoxes.dropBoxes()
                    presenter.showBottomNavigation()
                    childFragmentManager.popBackStack()
                    setCloseStatisticsButtonVisible(false)
                    animateProfileToolbar(showMyStatsToolbar = false)
                }
                profileSettingsIsShown -> {
                    childFragmentManager.popBackStack()
                }
                else -> {
                    // The callback removes itself first; otherwise the re-dispatched press would
                    // land here again instead of reaching the activity's default handling.
                    remove()
                    requireActivity().onBackPressed()
                }
            }
        }
    }

    companion object {
        fun newInstance(): ProfileOverviewFragment = ProfileOverviewFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must follow super.onAttach, which is where Hilt injects the presenter.
        presenter.bindToLifecycle(
            this,
            lifecycle,
            savedStateRegistry,
            "com.melsanor.apputils.PRESENTER_STATE"
        )
    }

    override fun onBottomTabClick() {
        binding.mainScrollView.smoothScrollTo(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both listeners sit on the activity's fragment manager, the same one showProfileLogin
        // pushes onto, and are tied to this fragment's lifecycle, so results arrive only while it
        // is at least started and the listeners go away when it is destroyed. A later registration
        // under the same key replaces the earlier one.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "request_key_identify_profile", this
        ) { requestKey: String, bundle: Bundle ->
            onNordeLorResult(requestKey, bundle)
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "key_profile_account_logged_in_result", this
        ) { requestKey: String, bundle: Bundle ->
            onProfileAccountLoggedInResult(requestKey, bundle)
        }

        // Registered with this fragment as owner, so the dispatcher enables it only while the
        // fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressHandler)
    }

    override fun onResume() {
        super.onResume()
        // Toolbar colours are reapplied on every resume, as well as when the toolbar slides back
        // in animateProfileToolbar.
        applyToolbarColors()
    }

    override fun onShowMoreStatisticsClicked() {
        // These steps set up state that backPressHandler's statistics branch tears down in
        // reverse; changing one side means changing the other.
        presenter.onMoreStatisticsClicked()
        setCloseStatisticsButtonVisible(true)
        presenter.hideBottomNavigation()
        childFragmentManager.commit {
            setReorderingAllowed(true)
            // Statistics slides in from the bottom while the outgoing fragment plays a delay
            // animation, and on pop it slides back out while the revealed fragment waits.
            setCustomAnimations(
                CommonViewsR.anim.slide_in_bottom,
                CommonViewsR.anim.delay,
                CommonViewsR.anim.delay,
                CommonViewsR.anim.slide_out_bottom
            )
            replace(R.id.child_fragment_container, ProfileStatisticsFragment.newInstance())
            // An unnamed back stack entry, so the single popBackStack in backPressHandler closes
            // it.
            addToBackStack(null)
        }
        animateProfileToolbar(showMyStatsToolbar = true)
        // Lifting waits 200 ms, the same length as the toolbar slide; the view may be destroyed by
        // then, so the binding is only touched if it still exists.
        ThreadUtils.delay({
            if (isViewCreated()) {
                binding.profileBoxes.liftBoxes()
            }
        }, 200L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Redesign colours for the toolbar are read only here, so a changed preference reaches
            // the toolbar on the next view creation.
            if (isAppRedesignEnabled()) {
                toolbar.setBackgroundColor(context!!.getColor(CommonViewsR.color.surfaceTertiary))
                toolbar.setTitleTextColor(context!!.getColor(CommonViewsR.color.contentPrimary))
            }
            myStatsToolbar.applyTopWindowInsetPadding()
            profileToolbarContainer.applyTopWindowInsetPadding()
            closeStatisticsButton.applyBottomWindowInsetMargin()
            closeStatisticsButton.setOnClickListener(::onCloseStatisticsClicked)

            toolbar.setupMenu(R.menu.menu_profile) {
                when (it.itemId) {
                    R.id.settings -> {
                        // Settings opens in the parent manager on its back stack, above this
                        // fragment rather than inside its child containers.
                        parentFragmentManager.replaceFragment(navigator.profileSettings(), addToBackStack = true)
                        true
                    }

                    else -> false
                }
            }
            val iconColorRes = if (isAppRedesignEnabled()) {
                CommonViewsR.color.contentAccent
            } else {
                CommonViewsR.color.menu_item
            }
            val iconTint = context!!.getColorStateList(iconColorRes)
            toolbar.menu.tintItems(iconTint)
        }

        // A fresh start installs the settings fragment once; after recreation the child manager
        // restores its own fragments, and adding again would duplicate them.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                setReorderingAllowed(true)
                replace(R.id.child_fragment_container, ProfileSettingsFragment.newInstance())
            }
        } else {
            val restoredMyStatistics = childFragmentManager.fragments.any { it is ProfileStatisticsFragment }
            // The restored statistics fragment needs the toolbar, navigation and close button
            // state that only onShowMoreStatisticsClicked sets, so that state is replayed once the
            // view is laid out.
            if (restoredMyStatistics) {
                val attachListener = ViewCreatedLayoutListener(view, fragment = this)
                view.addOnAttachStateChangeListener(attachListener)
                // Attach callbacks fire only on future attaches, so an already attached view is
                // handled by calling the callback directly.
                if (view.isAttachedToWindow) {
                    attachListener.onViewAttachedToWindow(view)
                }
            }
        }
    }

    override fun onViewModelLoaded(viewModel: ProfileOverviewViewModel) {
        binding.apply {
            profileInfoButton.setOnClickListener(::onProfileInfoClicked)
            profileInfoButton.isVisible = viewModel.shouldShowServicePointStatistics

            val noStatistics = !viewModel.hasTrackings && viewModel.isTrackingGlobalEmptyState
            binding.noStatistics.isVisible = noStatistics

            // Outcomes by case: service point statistics off with trackings shows the no-pickups
            // text, off without trackings shows the statistics description, and on hides the label
            // and leaves its text null.
            val showJalleVanPickupsOnly = viewModel.shouldShowServicePointStatistics.not() && viewModel.hasTrackings
            binding.noStatistics.isVisible = showJalleVanPickupsOnly || !viewModel.shouldShowServicePointStatistics
            binding.noStatistics.text = when {
                showJalleVanPickupsOnly -> getString(TranslationsR.string.profile_no_service_point_pickups)
                !viewModel.shouldShowServicePointStatistics -> getString(TranslationsR.string.profile_my_stats_desc)
                else -> null
            }

            binding.statistics.isVisible = viewModel.shouldShowServicePointStatistics
            // The summary is bound only when statistics are shown, so hidden statistics keep
            // whatever they last displayed.
            if (viewModel.shouldShowServicePointStatistics) {
                bindStatistics(viewModel)
            }

            // Counts are updated in every case, regardless of the statistics switch.
            profileBoxes.updateCounts(
                toMe = viewModel.numberOfReceiving,
                fromMe = viewModel.numberOfSent,
                appTheme = Theme.fromKey(viewModel.appTheme.theme),
            )
        }
    }

    override fun openMaxParcelLimitOverlay(averagePickupTime: Int, totalWeightOfPickedUpItems: Double) {
        childFragmentManager.commit {
            // Reordering is disabled for this transaction, unlike the other child transactions
            // here, and the entry is pushed under the name MaxParcelLimit, which allows popping
            // back to it by name.
            setReorderingAllowed(false)
            replace(
                R.id.fragment_container,
                MaxParcelLimitOverlayFragment.newInstance(averagePickupTime, totalWeightOfPickedUpItems)
            )
            addToBackStack("MaxParcelLimit")
        }
    }

    override fun promptLevelUpForTalsaVik(country: ZendeNoCountry) {
        // Maps the country onto SupportedCountry by constant name; Enum.valueOf throws
        // IllegalArgumentException when no constant has that name.
        promptLevelUpLauncher.launch(
            PromptLevelUpTalsaVikActivity.createIntent(requireContext(), SupportedCountry.valueOf(country.name))
        )
    }

    override fun showTalsaVikIfEnabled() {
        // The remote config check suspends inside lifecycleScope, so the transaction is committed
        // only if the fragment has not been destroyed meanwhile; with the feature off nothing is
        // shown.
        lifecycleScope.launch {
            val isEnabled = talsaVikRemoteConfigRepository.isProfileTalsaVikEnabled()
            if (isEnabled) {
                childFragmentManager.commit {
                    setReorderingAllowed(true)
                    setCustomAnimations(
                        CommonViewsR.anim.slide_in_left,
                        CommonViewsR.anim.slide_out_left,
                        CommonViewsR.anim.slide_in_right,
                        CommonViewsR.anim.slide_out_right
                    )
                    replace(
                        R.id.fragment_container,
                        ProfileTalsaVikFragment.newInstance()
                    )
                    addToBackStack(null)
                }
            }
        }
    }

    override fun showCustomsInvoice() {
        startActivity(CustomsDkActivity.newSearchInvoiceIntent(context, CustomsAnalytics.Origin.More))
    }

    override fun showFindZendeNoLocations() {
        startActivity(
            navigator.findZendeNoLocationsIntent(
                context,
                origin = MapAnalytics.LocationsViewLoadOrigin.Profile,
            )
        )
    }

    override fun showFindPostalCode() {
        startActivity(Intent(context, FindPostalCodeActivity::class.java))
    }

    override fun showManageAccount() {
        // Uses the same left and right slide set as the preferences and TalsaVik screens and adds
        // an entry to the child back stack.
        childFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(
                CommonViewsR.anim.slide_in_left,
                CommonViewsR.anim.slide_out_left,
                CommonViewsR.anim.slide_in_right,
                CommonViewsR.anim.slide_out_right
            )
            replace(
                R.id.fragment_container,
                navigator.profileManageAccount()
            )
            addToBackStack(null)
        }
    }

    override fun showDorvelixLeveledUpOnboarding() {
        // The result listener is registered just before the tutorial is shown, on the activity's
        // manager that the tutorial is pushed onto; it replaces any earlier listener under the
        // same key.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "levelled up fragment", this
        ) { requestKey: String, bundle: Bundle ->
            onLevelUpResult(requestKey, bundle)
        }
        requireActivity().supportFragmentManager.replaceFragment(
            navigator.profileModtagerLeveledUpFlexTutorial(),
            addToBackStack = true,
        )
    }

    override fun showDorvelixOnboarding() {
        // Same pattern as showDorvelixLeveledUpOnboarding, with the tutorial's own key and result
        // handler.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "dorvelix tutorial fragment", this
        ) { requestKey: String, bundle: Bundle ->
            onDorvelixTutorialResult(requestKey, bundle)
        }
        requireActivity().supportFragmentManager.replaceFragment(
            navigator.profileDorveLixTutorial(),
            addToBackStack = true,
        )
    }

    override fun showDorvelixPreferences() {
        parentFragmentManager.replaceFragment(navigator.profileDorvelixPreferences(), addToBackStack = true)
    }

    override fun showProfileLogin(action: ProfileAnalytics.Action) {
        // Login is pushed modally on the activity's manager, the same one that holds the
        // key_profile_account_logged_in_result listener set in onCreate.
        requireActivity().supportFragmentManager.replaceFragment(
            navigator.iamLogin(
                ProfileAnalytics.LoginOrigin.Profile,
                ProfileAnalytics.DelegateOrigin.Profile,
                action = action
            ),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal,
        )
    }

    override fun showProfilePreferences() {
        // Preferences go into the child manager, which is where backPressHandler's preferences
        // branch looks for them.
        childFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(
                CommonViewsR.anim.slide_in_left,
                CommonViewsR.anim.slide_out_left,
                CommonViewsR.anim.slide_in_right,
                CommonViewsR.anim.slide_out_right
            )
            replace(
                R.id.fragment_container,
                ProfilePreferencesFragment.newInstance()
            )
            addToBackStack(null)
        }
    }

    private fun onNordeLorResult(requestKey: String, bundle: Bundle) {
        // A missing flag reads as false, so only an explicit success reaches
        // clearFragmentResultListener; any other result leaves this listener in place.
        val profileSignedInSuccessfully = bundle.getBoolean("result_identify_profile_success")
        if (profileSignedInSuccessfully) {
            clearFragmentResultListener("request_key_identify_profile")
        }
    }

    private fun onProfileAccountLoggedInResult(requestKey: String, bundle: Bundle) {
        val loggedIn = bundle.getBoolean("arg_profile_account_logged_in_value")
        val createdAccount = bundle.getBoolean("arg_profile_account_newly_created_value")
        // Onboarding runs only for an account that is both logged in and newly created; a plain
        // login does nothing and keeps the listener.
        if (loggedIn && createdAccount) {
            showAccountOnboarding()
            clearFragmentResultListener("key_profile_account_logged_in_result")
        }
    }

    private fun onLevelUpResult(requestKey: String, bundle: Bundle) {
        // Only the exact response open dorvelix preferences is acted on; a missing or different
        // response is logged as an error and nothing opens.
        val response = bundle.getString("levelled up response") ?: ""
        if (response == "open dorvelix preferences") {
            showDorvelixPreferences()
        } else {
            Timber.e("cannot handle $response")
        }
    }

    private fun onDorvelixTutorialResult(requestKey: String, bundle: Bundle) {
        // Same handling as onLevelUpResult, read under the tutorial's own response key.
        val response = bundle.getString("dorvelix tutorial response") ?: ""
        if (response == "open dorvelix preferences") {
            showDorvelixPreferences()
        } else {
            Timber.e("cannot handle $response")
        }
    }

    private fun showProfileInfoFragment() {
        ProfileAnalytics.logProfileStatisticsInfo()
        // Unlike the other screens this adds rather than replaces, on the parent manager, so the
        // overview stays underneath; backPressHandler's first branch finds it there and pops it.
        parentFragmentManager.commit {
            setReorderingAllowed(true)
            setCustomAnimations(
                CommonViewsR.anim.fade_in_short,
                CommonViewsR.anim.fade_out_short,
                CommonViewsR.anim.fade_in_short,
                CommonViewsR.anim.fade_out_short
            )
            add(R.id.fragment_container, ProfileInfoFragment.newInstance())
            addToBackStack(null)
        }
    }

    private fun isAppRedesignEnabled() = commonPreferences.appRedesignEnabled

    private fun applyToolbarColors() {
        val appRedesignEnabled = isAppRedesignEnabled()
        val statusBarColor = if (appRedesignEnabled) CommonViewsR.color.surfaceTertiary else CommonViewsR.color.surfacePrimary
        // The status bar gets light icons only with the redesign on and outside dark mode, and the
        // toolbar container is painted with the same colour as the status bar.
        setStatusBarColor(statusBarColor, isLightStatusBar = appRedesignEnabled && !context!!.resources.getBoolean(CommonViewsR.bool.isDarkMode))
        binding.profileToolbarContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), statusBarColor))
    }

    private fun bindStatistics(viewModel: ProfileOverviewViewModel) {
        binding.statistics.bindSummary(
            avgPickupTime = viewModel.averagePickupTime,
            totalWeight = viewModel.totalWeightOfPickedUpItems,
        )
    }

    private fun showAccountOnboarding() {
        lifecycleScope.launch {
            // Sweden chooses between the complete-profile activity and the account-created screen
            // by feature toggle, Denmark always gets the activity, Finland always the screen, and
            // other countries get no onboarding.
            when (commonPreferences.country) {
                ZendeNoCountry.Sweden -> {
                    val isLevelUpSeEnabled = featureToggleRepository.levelUpSeEnabled()
                    if (isLevelUpSeEnabled) {
                        startActivity(createCompleteProfileOnboardingIntent())
                    } else {
                        showAccountCreatedOnboarding()
                    }
                }
                ZendeNoCountry.Denmark -> {
                    startActivity(createCompleteProfileOnboardingIntent())
                }
                ZendeNoCountry.Finland -> {
                    showAccountCreatedOnboarding()
                }
                else -> Unit
            }
        }
    }

    private fun showAccountCreatedOnboarding() {
        // Shown modally on the activity's fragment manager, with a back stack entry.
        requireActivity().supportFragmentManager.replaceFragment(
            navigator.profileAccountCreatedOnboarding(),
            addToBackStack = true,
            transitionType = ZendeNoTransition.Modal,
        )
    }

    private fun createCompleteProfileOnboardingIntent(): Intent {
        return navigator.completeProfileOnboardingIntent(
            context,
            ProfileAnalytics.LevelUpOrigin.Profile,
        )
    }

    private fun onCloseStatisticsClicked(view: View?) {
        // Goes through the activity's back press so that backPressHandler, registered with that
        // dispatcher, runs the same statistics teardown as the system back button.
        requireActivity().onBackPressed()
    }

    private fun onProfileInfoClicked(view: View?) {
        showProfileInfoFragment()
    }

    internal fun setCloseStatisticsButtonVisible(isVisible: Boolean) {
        binding.apply {
            closeStatisticsButton.isVisible = isVisible
            // Each call adds a new padding listener tied to the button's attach state, with the
            // visibility fixed at creation; the padding is applied on the next layout pass.
            val layoutListener = CloseStatisticsLayoutListener(
                closeStatisticsButton,
                binding,
                isVisible,
                this@ProfileOverviewFragment
            )
            closeStatisticsButton.addOnAttachStateChangeListener(layoutListener)
            // An already attached view gets no attach callback, so the listener is hooked up by
            // hand.
            if (closeStatisticsButton.isAttachedToWindow) {
                layoutListener.onViewAttachedToWindow(closeStatisticsButton)
            }
        }
    }

    internal fun animateProfileToolbar(showMyStatsToolbar: Boolean) {
        // Sliding up by the container's own height moves it fully off its place; before layout
        // that height is 0 and the slide would do nothing, which is why restoration waits for a
        // layout pass.
        val translationY =
            if (showMyStatsToolbar) -binding.profileToolbarContainer.height.toFloat()
            else 0f

        binding.profileToolbarContainer
            .animate()
            .setDuration(200)
            .translationY(translationY)
            .withEndAction {
                // Colours are restored only after sliding back in, and only while the view still
                // exists.
                if (isViewCreated()) {
                    if (!showMyStatsToolbar) {
                        applyToolbarColors()
                    }
                }
            }
            .start()
    }

    private fun launchBankIdSigning() {
        // An OK result continues in bankIdSigningLauncher's callback to showTalsaVikIfEnabled.
        bankIdSigningLauncher.launch(
            navigator.bankIdSigning(
                context = requireContext(),
                bankIdSigningExtras = BankIdSigningExtras.LevelUp,
            )
        )
    }
}
