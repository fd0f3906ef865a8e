/*
 * Shows splash in-app messages full screen as the repository emits them, from a fragment attached
 * to a host activity. onCreate collects the splash flow, drops nulls and repeats of the last shown
 * id, and starts the fullscreen activity through a result launcher. An OK result marks the
 * returned id dismissed, and a cancelled one closes the host's task. The companion adds at most
 * one such fragment per activity's fragment manager.
 */
package com.zendeno.inappmessaging.splash

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.InAppMessagingRepository
import com.zendeno.inappmessaging.ui.InAppMessagingFullscreenActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

@AndroidEntryPoint
class InAppMessagingSplashListenerFragment : Hilt_InAppMessagingSplashListenerFragment() {

    @Inject
    lateinit var inAppMessagingRepository: InAppMessagingRepository

    private var lastShownMessageId: InAppMessageId? = null

    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * created, before it starts, as the result API requires.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        when (it.resultCode) {
            Activity.RESULT_OK -> {
                // If the result carries no extras or no id under this key, nothing is reported as
                // dismissed.
                it.data?.extras?.getParcelable<InAppMessageId>("EXTRA_IN_APP_MESSAGE_ID")?.let { id ->
                    lifecycleScope.launch {
                        inAppMessagingRepository.onMessageDismissed(id.id)
                    }
                }
            }
            // Result codes other than OK and CANCELED are ignored.
            Activity.RESULT_CANCELED -> activity?.finishAndRemoveTask()
        }
    }

    private fun splashMessages() = inAppMessagingRepository.splashMessageFlow()
        .filterNotNull()

    private fun launchSplashMessage(data: InAppMessagingData) {
        launcher.launch(InAppMessagingFullscreenActivity.createIntent(requireContext(), data))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            splashMessages().collect { message ->
                if (message != null) {
                    // Ids A, A, B launch A once and then B. The last id lives only in this
                    // instance, so a recreated fragment can show the same message again.
                    if (lastShownMessageId == null || lastShownMessageId != message.id) {
                        lastShownMessageId = message.id
                        launchSplashMessage(message)
                    }
                }
            }
        }
    }

    companion object {
        private const val SPLASH_LISTENER_FRAGMENT_ID = "InAppMessagingSplashListenerFragment"

        fun watchForSplashMessages(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // The fixed tag makes repeated calls on the same activity add only one listener.
            val existingFragment = fragmentManager.findFragmentByTag(SPLASH_LISTENER_FRAGMENT_ID)
            if (existingFragment != null) {
                return
            }

            // Allowing state loss lets this commit run after the activity has saved its state, but
            // then the add can be lost if that state is later restored.
            fragmentManager.beginTransaction()
                .add(InAppMessagingSplashListenerFragment(), SPLASH_LISTENER_FRAGMENT_ID)
                .commitAllowingStateLoss()
        }
    }
}
