/*
 * Runs a device-opening flow inside one fragment container. It reads the launch data, then picks
 * either a permissions screen or the connect screen. From there it moves through permissions,
 * connect and open, and can branch to error, relocate, returns-error and retry screens. The single
 * close button works as back when the back stack has entries, and its icon tracks the stack depth.
 * The activity returns RESULT_OK with the item id only when the open screen reports the box
 * opened; every other exit returns RESULT_CANCELED. When the data asks for mocking, a Compose
 * debug panel appears first and a different container id is used throughout.
 */
package com.zendeno.sydatix.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.Navigator
import com.zendeno.common.errorreporting.ErrorReporting
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.applySystemBarsPadding
import com.zendeno.common.views.R as CommonR
import com.zendeno.data.ItemId
import com.zendeno.extensions.bluetoothAdapter
import com.zendeno.extensions.isLocationEnabled
import com.zendeno.sydatix.R
import com.zendeno.sydatix.common.analytics.SydaTixAnalytics
import com.zendeno.sydatix.common.data.SydaTixIntentData
import com.zendeno.sydatix.common.data.SydaTixMode
import com.zendeno.sydatix.common.data.SydaTixType
import com.zendeno.sydatix.databinding.ActivitySydaTixBinding
import com.zendeno.sydatix.ui.connect.SydaTixConnectFragment
import com.zendeno.sydatix.ui.connect.TroubleConnectingFragment
import com.zendeno.sydatix.ui.debug.DebugButton
import com.zendeno.sydatix.ui.debug.SydaTixDebugBottomSheetScaffold
import com.zendeno.sydatix.ui.debug.SydatixDebugViewModel
import com.zendeno.sydatix.ui.debug.sydaTixHardwareEventMap
import com.zendeno.sydatix.ui.error.SydaTixErrorFragment
import com.zendeno.sydatix.ui.error.SydaTixErrorRelocateFragment
import com.zendeno.sydatix.ui.error.SydaTixErrorType
import com.zendeno.sydatix.ui.error.SydaTixReturnsErrorFragment
import com.zendeno.sydatix.ui.open.SydaTixOpenFragment
import com.zendeno.sydatix.ui.permissions.SydaTixNearbyDevicesPermissionFragment
import com.zendeno.sydatix.ui.permissions.SydaTixPermissionsFragment
import com.zendeno.sydatix.ui.permissions.hasBluetoothPermissions
import com.zendeno.sydatix.ui.retry.SydaTixRetryFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hosts the flow's screens. Fragments drive the next step by calling the public methods below on
 * this activity.
 */
@AndroidEntryPoint
@SuppressLint("CommitTransaction")
class SydaTixActivity : Hilt_SydaTixActivity() {

    companion object {
        /**
         * On RESULT_OK, exitWithSuccess puts itemId.id in the result intent under this key.
         */
        const val RESULT_ITEM_ID = "result_item_id"

        /**
         * Stores the data under "extra_sydatix_data", the same key that intentData reads, so the
         * two must stay in sync.
         */
        fun newIntent(context: Context, sydaTixIntentData: SydaTixIntentData): Intent {
            return Intent(context, SydaTixActivity::class.java).apply {
                putExtra("extra_sydatix_data", sydaTixIntentData)
            }
        }
    }

    @Inject
    lateinit var navigator: Navigator

    private val analyticsViewModel by viewModels<SydaTixAnalyticsViewModel>()

    lateinit var binding: ActivitySydaTixBinding

    /**
     * On API 33+ this uses the typed overload; older versions use the deprecated call with a safe
     * cast. The trailing !! throws on first access if the extra is missing or has another type.
     */
    private val intentData by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("extra_sydatix_data", SydaTixIntentData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("extra_sydatix_data") as? SydaTixIntentData
        }!!
    }
    /**
     * These derived values share intentData's lazy read, so touching any of them fails the same
     * way when the extra is absent.
     */
    private val itemId by lazy { intentData.itemId }
    private val sydaTixType by lazy { intentData.sydaTixType }
    private val sydaTixMode by lazy { intentData.sydaTixMode }
    private val shouldMock by lazy { intentData.shouldMock }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be assigned before setContentView and before any method that changes
        // the close button icon.
        binding = ActivitySydaTixBinding.inflate(layoutInflater)

        setContentView(binding.root)
        applyEdgeToEdge()
        binding.root.applySystemBarsPadding()

        // The listener is set again on every creation because the view hierarchy is rebuilt even
        // when state is restored.
        binding.closeButton.setOnClickListener { onCloseClicked() }

        // On recreation the fragment manager restores the current step itself. Skipping the rest
        // avoids replacing it and avoids adding the crumb twice.
        if (savedInstanceState != null) {
            return
        }

        ErrorReporting.addCrumb("sydatix_item_id", itemId.id)
        // In dev mode the debug panel is shown first; the flow starts once it is confirmed
        if (isDevMode()) {
            // The composition is disposed when the view tree's lifecycle is destroyed, so the
            // panel does not outlive the activity's views.
            binding.devViewContainer.apply {
                setViewCompositionStrategy(
                    ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
                )
                setContent {
                    val sydatixDebugViewModel = hiltViewModel<SydatixDebugViewModel>()

                    // The scaffold gets showInitialFragment as its callback, so in dev mode the
                    // flow starts only when the scaffold invokes it.
                    SydaTixDebugBottomSheetScaffold(
                        androidViewBindingUpdate = this@SydaTixActivity::showInitialFragment,
                    ) {
                        LazyColumn {
                            // Each map entry becomes one list item: its title, then a horizontal
                            // row with one button per event, which hands that event to the view
                            // model.
                            sydaTixHardwareEventMap.forEach { (title, events) ->
                                item {
                                    Text(title)   // name of group

                                    // Events under that particular title
                                    LazyRow {
                                        items(events.size) { res ->
                                            val event = events[res]
                                            DebugButton(
                                                pair = event.name to event,
                                                setEvent = sydatixDebugViewModel::setEvent,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            showInitialFragment()
        }
    }

    private fun showInitialFragment() {
        // If the container already holds a step, nothing happens, so repeated calls from the debug
        // panel do not restart the flow.
        if (supportFragmentManager.findFragmentById(fragmentContainerId) != null) return

        // Any missing prerequisite sends the user to a permissions screen. For example, on API 30
        // with permissions granted but location off, the permissions screen is chosen. On API 31+
        // location is ignored. A null adapter counts as not enabled.
        val initialFragment = if (!hasBluetoothPermissions() ||
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !isLocationEnabled()) ||
            bluetoothAdapter?.isEnabled != true
        ) {
            createInitialFragment()
        } else {
            SydaTixConnectFragment.newInstance(intentData)
        }

        // No back stack entry is added, so this first step is the root and closing from it exits
        // the activity.
        supportFragmentManager
            .beginTransaction()
            .replace(fragmentContainerId, initialFragment)
            .commit()
    }

    /**
     * intentData is cached lazily from the first intent. Restarting with the new intent makes sure
     * the new data is actually read.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        finish()
        startActivity(intent)
    }

    /**
     * Lets the current step react when the activity leaves the foreground; only steps implementing
     * SydaTixFlowStep are notified.
     */
    override fun onStop() {
        super.onStop()
        (supportFragmentManager.findFragmentById(fragmentContainerId) as? SydaTixFlowStep)?.onExitFlow()
    }

    /**
     * Back is routed through the close logic so both behave identically.
     */
    override fun onBackPressed() {
        onCloseClicked()
    }

    /**
     * If entries exist, it pops one. A count of 1 before the pop means the stack becomes empty, so
     * the icon reverts to a cross; a count of 2 keeps the arrow. Otherwise it logs the exit and
     * finishes.
     */
    private fun onCloseClicked() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            binding.closeButton.setImageResource(
                if (supportFragmentManager.backStackEntryCount == 1) CommonR.drawable.ic_cross else CommonR.drawable.ic_arrow_left,
            )
            supportFragmentManager.popBackStack()
        } else {
            val currentFragment = supportFragmentManager.findFragmentById(fragmentContainerId)
            SydaTixAnalytics.logExit(getScreenName(currentFragment))
            // Success is reported only when the open screen says the box was opened. Every other
            // root screen cancels.
            if (currentFragment is SydaTixOpenFragment && currentFragment.hasOpenedBox()) {
                exitWithSuccess(itemId)
            } else {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    /**
     * This is public so fragments can end the flow with a specific item id.
     */
    fun exitWithSuccess(itemId: ItemId) {
        val result = Intent().apply {
            putExtra(RESULT_ITEM_ID, itemId.id)
        }
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * The step goes on the back stack, so the close button pops back to the previous step; the
     * icon switches to an arrow to match.
     */
    fun animatedFragmentTransition(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                CommonR.anim.card_slide_in_left,
                CommonR.anim.card_slide_out_left,
                CommonR.anim.card_slide_in_right,
                CommonR.anim.card_slide_out_right,
            )
            .replace(fragmentContainerId, fragment)
            .addToBackStack(null)
            .commit()
        binding.closeButton.setImageResource(CommonR.drawable.ic_arrow_left)
    }

    /**
     * The drop-off modes always show the returns error and ignore isTerminal and errorType.
     * Otherwise only MyBox without preventRelocation gets the relocate screen. For example, MyBox
     * with preventRelocation=true gets the plain error screen.
     */
    fun showError(isTerminal: Boolean, errorType: SydaTixErrorType, preventRelocation: Boolean = false) {
        when (sydaTixMode) {
            SydaTixMode.DropOffReturn,
            SydaTixMode.DropOffSend,
            -> showReturnsErrorFragment()

            else -> {
                if (sydaTixType != SydaTixType.MyBox || preventRelocation) {
                    showErrorFragment(isTerminal, errorType)
                } else {
                    showRelocateErrorFragment(isTerminal, errorType)
                }
            }
        }
    }

    fun onSydatixRequiredPermissionsGranted() {
        showConnectFragment()
    }

    fun onSydatixConnected() {
        showOpenFragment()
    }

    /**
     * This replaces the current step without a back stack entry and leaves the close icon
     * unchanged.
     */
    fun showRetryFragment(sydaTixName: String) {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                CommonR.anim.card_slide_in_left,
                CommonR.anim.card_slide_out_left,
                CommonR.anim.card_slide_in_right,
                CommonR.anim.card_slide_out_right,
            )
            .replace(
                fragmentContainerId,
                SydaTixRetryFragment.newInstance(sydaTixName, sydaTixType),
            )
            .commit()
    }

    /**
     * This guard avoids stacking a second error screen on top of an identical one.
     */
    private fun showErrorFragment(isTerminal: Boolean, errorType: SydaTixErrorType) {
        if (supportFragmentManager.findFragmentById(fragmentContainerId) is SydaTixErrorFragment) return

        supportFragmentManager
            .beginTransaction()
            .apply {
                // A non-terminal error is back-stacked so close returns to the previous step. A
                // terminal one is not, and the icon shows a cross.
                if (!isTerminal) addToBackStack(null)
                // Custom animations apply only to operations added after this call, so replace
                // must come after it.
                setCustomAnimations(
                    CommonR.anim.card_slide_in_left,
                    CommonR.anim.card_slide_out_left,
                    CommonR.anim.card_slide_in_right,
                    CommonR.anim.card_slide_out_right,
                )
                replace(fragmentContainerId, SydaTixErrorFragment.newInstance(intentData, errorType))
            }
            .commit()
        binding.closeButton.setImageResource(if (isTerminal) CommonR.drawable.ic_cross else CommonR.drawable.ic_arrow_left)
    }

    /**
     * This mirrors showErrorFragment but uses a different animation set, and the screen receives
     * only the item id rather than the full launch data.
     */
    private fun showRelocateErrorFragment(isTerminal: Boolean, errorType: SydaTixErrorType) {
        if (supportFragmentManager.findFragmentById(fragmentContainerId) is SydaTixErrorRelocateFragment) return

        supportFragmentManager
            .beginTransaction()
            .apply {
                if (!isTerminal) addToBackStack(null)
                setCustomAnimations(
                    CommonR.anim.slide_in_left,
                    CommonR.anim.slide_out_left,
                    CommonR.anim.slide_in_right,
                    CommonR.anim.slide_out_right,
                )
                replace(fragmentContainerId, SydaTixErrorRelocateFragment.newInstance(itemId, errorType))
            }
            .commit()
        binding.closeButton.setImageResource(if (isTerminal) CommonR.drawable.ic_cross else CommonR.drawable.ic_arrow_left)
    }

    /**
     * Going through animatedFragmentTransition means this screen is always back-stacked and the
     * icon becomes an arrow.
     */
    private fun showReturnsErrorFragment() {
        if (supportFragmentManager.findFragmentById(fragmentContainerId) !is SydaTixReturnsErrorFragment) {
            animatedFragmentTransition(SydaTixReturnsErrorFragment.newInstance(intentData))
        }
    }

    /**
     * Permission screens call this through onSydatixRequiredPermissionsGranted. The guard prevents
     * reloading an active connect step.
     */
    private fun showConnectFragment() {
        if (supportFragmentManager.findFragmentById(fragmentContainerId) is SydaTixConnectFragment) return

        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                CommonR.anim.card_slide_in_left,
                CommonR.anim.card_slide_out_left,
                CommonR.anim.card_slide_in_right,
                CommonR.anim.card_slide_out_right,
            )
            .replace(fragmentContainerId, SydaTixConnectFragment.newInstance(intentData))
            .commit()
    }

    private fun showOpenFragment() {
        if (supportFragmentManager.findFragmentById(fragmentContainerId) is SydaTixOpenFragment) return

        // The pop and the following commit are queued in order, so the trouble-connecting overlay
        // is removed before the open step appears.
        if (supportFragmentManager.findFragmentById(R.id.trouble_connecting_fragment_container) is TroubleConnectingFragment) {
            supportFragmentManager.popBackStack()
        }

        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                CommonR.anim.card_slide_in_left,
                CommonR.anim.card_slide_out_left,
                CommonR.anim.card_slide_in_right,
                CommonR.anim.card_slide_out_right,
            )
            .replace(fragmentContainerId, SydaTixOpenFragment.newInstance(intentData))
            .commit()
    }

    /**
     * Only enter and exit animations are given, so no pop animations apply. No back stack entry is
     * added either.
     */
    fun retry() {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                CommonR.anim.card_slide_in_right,
                CommonR.anim.card_slide_out_right,
            )
            .replace(fragmentContainerId, SydaTixConnectFragment.newInstance(intentData))
            .commit()
    }

    /**
     * The slide direction is reversed relative to the forward steps, so the permissions screen
     * appears to come back from the right.
     */
    fun slideInPermissionsFragment() {
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                CommonR.anim.card_slide_in_right,
                CommonR.anim.card_slide_out_right,
                CommonR.anim.card_slide_in_left,
                CommonR.anim.card_slide_out_left,
            )
            .replace(fragmentContainerId, createInitialFragment())
            .commit()
    }

    /**
     * Fragments not listed here, such as the relocate, returns-error and nearby-devices screens,
     * fall to the last branch, which embeds the fragment's toString, or null.
     */
    private fun getScreenName(fragment: Fragment?) = when (fragment) {
        is SydaTixConnectFragment -> "connecting_view"
        is SydaTixOpenFragment -> "opening_view"
        is SydaTixPermissionsFragment -> "permissions_view"
        is SydaTixErrorFragment -> "error_view"
        is SydaTixRetryFragment -> "retry_view"
        else -> "unexpected_location:$fragment"
    }

    /**
     * Below API 31 the older permissions screen is used; from API 31 the nearby-devices screen is
     * used. Both receive the type.
     */
    private fun createInitialFragment(): Fragment =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            SydaTixPermissionsFragment.newInstance(sydaTixType)
        } else {
            SydaTixNearbyDevicesPermissionFragment.newInstance(sydaTixType)
        }

    /**
     * This is evaluated on every access. All lookups and replaces use it, so dev mode and normal
     * mode never mix containers. Reading it forces intentData to load.
     */
    private val fragmentContainerId: Int
        get() = if (isDevMode()) R.id.dev_empty_fragment_container else R.id.fragment_container

    private fun isDevMode() = shouldMock
}
