/*
 * Hosts the notification settings screen in Compose and links its callbacks to
 * NotificationsViewModel and the POST_NOTIFICATIONS permission flow. Tapping a setting checks the
 * permission. When it is missing, the view model is asked to show either a rationale dialog or an
 * allow-in-settings dialog. The user's answer then either launches the system request or opens the
 * app settings. Permission state is pushed to the view model on start and after each request, and
 * changes are saved when the fragment stops.
 */
package app.settings.notifications

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import com.melsanor.apputils.appcompat.ui.hasPermission
import com.melsanor.apputils.appcompat.ui.navigateBack
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.SysaLor
import app.compose.createComposeView
import app.core.TransitionType
import core.replaceFragment
import dagger.hilt.android.AndroidEntryPoint
import intents.createAppSettingsIntent
import intents.startIntentSafely
import javax.inject.Inject
import logging.ErrorLogger
import permissions.canPostNotifications
import ui.notifications

@AndroidEntryPoint
internal class NotificationsFragment : HiltSettingsFragmentBase() {

    private val viewModel by viewModels<NotificationsViewModel>()

    @Inject
    internal lateinit var navigator: SysaLor

    /**
     * Registered as a field initializer, so it exists before the fragment is created, as the
     * activity result API requires. The view model gets its state from canPostNotifications, not
     * from granted, which is only logged.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        viewModel.updatePermission(canPostNotifications(context))
        if (granted) {
            ErrorLogger.d("Notification permissions granted")
        } else {
            ErrorLogger.d("Notification permissions denied")
        }
    }

    private fun checkNotificationPermission(
        shouldShowRationale: () -> Unit,
        shouldAllowInSettings: () -> Unit
    ) {
        // Does nothing when the permission is already held. The rationale branch runs only when
        // the system says a rationale should be shown, and every other case goes to the settings
        // dialog.
        if (!hasPermission(requireActivity(), android.Manifest.permission.POST_NOTIFICATIONS)) {
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                shouldShowRationale.invoke()
            } else {
                shouldAllowInSettings.invoke()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = createComposeView(context) {
        val state by viewModel.state.collectAsState()
        val systemUiController = rememberSystemUiController()

        // Runs on every composition, keeping the system bars transparent with light icons while
        // this screen is shown.
        systemUiController.setSystemBarsColor(Color.Transparent, darkIcons = false)

        notifications(
            state = state,
            onSettingChecked = viewModel::toggleNotification,
            onBackClick = {
                navigateBack(requireActivity().supportFragmentManager)
            },
            onChangeLanguage = {
                parentFragmentManager.replaceFragment(
                    target = navigator.createLanguageFragment(),
                    animated = true,
                    withTransition = TransitionType.Modal,
                )
            },
            onSettingClick = {
                checkNotificationPermission(
                    shouldShowRationale = viewModel::shouldShowRationale,
                    shouldAllowInSettings = viewModel::shouldShowAllowInSettingsDialog
                )
            },
            onRequestPermission = {
                viewModel.dismissDialog()
                if (it) {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older
                    // versions just close the dialog and request nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            },
            onAllowInSettings = { allow ->
                viewModel.dismissDialog()
                if (allow) {
                    val context = requireActivity()
                    startIntentSafely(
                        context = context,
                        intent = createAppSettingsIntent(context),
                    )
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()
        // Refreshes permission state each time the screen is started, which picks up a change the
        // user made on the app settings page.
        viewModel.updatePermission(canPostNotifications(context))
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when the app settings page is opened over this screen. It
        // saves first and then checks the permission.
        viewModel.saveChangedSettings()
        viewModel.checkPermission()
    }

    companion object {
        internal fun createInstance() = NotificationsFragment()
    }
}
