/*
 * Hosts the notification settings screen as a Compose UI inside a fragment. The view model's state
 * feeds the Notifications composable, and the composable's callbacks go back to the view model, to
 * navigation or to the system permission flow. The allow button runs a rationale check that opens
 * one of two view model dialogs. Each dialog's continue callback then either launches the runtime
 * request or opens app settings. onResume reports the current permission status to the view model,
 * and onStop syncs and logs the settings.
 */
package com.zendeno.profile.notifications

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import com.melsanor.apputils.appcompat.ui.hasPermission
import com.melsanor.apputils.appcompat.ui.popBackStackRecursive
import com.melsanor.apputils.common.ui.appSettingsIntent
import com.melsanor.apputils.common.ui.tryOpen
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.Navigator
import com.zendeno.common.utils.ZendeNoTransition
import com.zendeno.common.utils.replaceFragment
import com.zendeno.extensions.hasNotificationPermission
import com.zendeno.profile.notifications.ui.Notifications
import com.zendeno.ui.compose.interop.fragmentComposeScaffold
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class NotificationsFragment : Hilt_NotificationsFragment() {

    @Inject
    internal lateinit var navigator: Navigator

    private val viewModel: NotificationsViewModel by viewModels()

    /**
     * Registered as a property so registration happens before the fragment starts, as the Activity
     * Result API requires. The result is only logged, so the view model learns of a new status
     * through the next onResume call.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                Timber.d("Notification permissions granted")
            } else {
                Timber.d("Notification permissions denied")
            }
        }

    private fun requestNotificationPermission(
        shouldShowRationale: () -> Unit,
        shouldAllowInSettings: () -> Unit
    ) {
        val context = requireActivity()
        val permission = Manifest.permission.POST_NOTIFICATIONS
        val havePermission = context.hasPermission(permission)
        // An already granted permission leaves both callbacks uncalled, so no dialog appears.
        if (!havePermission) {
            // When the system does not advise a rationale, the user is sent toward the settings
            // dialog instead of a direct request.
            if (shouldShowRequestPermissionRationale(permission)) {
                shouldShowRationale()
            } else {
                shouldAllowInSettings()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = fragmentComposeScaffold(context) {
        // Each emission of the view state recomposes this whole scaffold.
        val state by viewModel.viewStateFlow.collectAsState()

        rememberSystemUiController().apply {
            setSystemBarsColor(
                color = Color.Transparent,
                darkIcons = state.redesignV2Enabled && !isSystemInDarkTheme()
            )
        }

        // All user actions are routed through these callbacks. The composable does not talk to the
        // view model or the fragment manager itself.
        Notifications(
            state = state,
            onNotificationToggled = viewModel::toggleNotification,
            onBackPressed = {
                requireActivity().supportFragmentManager.popBackStackRecursive()
            },
            onLearnMoreClicked = {
                parentFragmentManager.replaceFragment(
                    navigator.profileNotificationsInfoSettings(),
                    addToBackStack = true,
                    transitionType = ZendeNoTransition.Modal
                )
            },
            onAllowNotificationsClicked = {
                requestNotificationPermission(
                    viewModel::shouldShowRationale,
                    viewModel::shouldShowAllowInSettingsDialog
                )
            },
            onPermissionsRationaleContinue = { allow ->
                viewModel.onDialogDismissed()
                if (allow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            },
            onAllowInSettingsContinue = { allow ->
                viewModel.onDialogDismissed()
                if (allow) {
                    // Sends the user to this app's system settings page to grant the permission by
                    // hand.
                    val context = requireActivity()
                    context.tryOpen(context.appSettingsIntent)
                }
            },
            greyToolbar = state.redesignV2Enabled
        )
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume(
            hasNotificationPermission = context.hasNotificationPermission()
        )
    }

    override fun onStop() {
        super.onStop()
        // Runs each time the screen leaves the foreground. Settings are synced first and then
        // logged.
        viewModel.syncNewGlobalNotificationSettings()
        viewModel.logNotificationSettings()
    }

    companion object {
        fun newInstance() = NotificationsFragment()
    }
}
