/*
 * Watches the in-app message repository and opens each newly seen message in a fullscreen
 * activity, then acts on that activity's result. show adds at most one instance per activity,
 * found by its tag and added without a container. onCreate starts collecting the repository flow
 * in lifecycleScope, and the inner handler launches the activity only when a message's id differs
 * from the last one shown. On RESULT_OK the returned id is marked seen through the repository; on
 * RESULT_CANCELED the hosting task is finished and removed.
 */
package app.inappmessaging

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.zendeno.data.InAppMessageId
import com.zendeno.inappmessaging.InAppMessageRepository
import com.zendeno.inappmessaging.InAppMessagingData
import com.zendeno.inappmessaging.ui.InAppMessagingFullscreenActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

class InAppMessagingSplashFragment : InAppMessagingBaseFragment() {
    /**
     * Must be assigned before the coroutine started in onCreate reads it; reading it unassigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var inAppMessagingRepository: InAppMessageRepository
    /**
     * Id of the last message handed to the fullscreen activity, null until the first one; it lives
     * only in this instance.
     */
    private var inAppMessageId: InAppMessageId? = null

    /**
     * registerForActivityResult has to be called before the fragment is created, which a property
     * initializer guarantees.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // If the result intent lacks the extra or its id, nothing is marked seen; result codes
            // other than OK and CANCELED are ignored.
            val messageId = result.data?.extras?.getParcelable<InAppMessageId>("EXTRA_IN_APP_MESSAGE_ID")?.id
            if (messageId != null) {
                lifecycleScope.launch { inAppMessagingRepository.markMessageSeen(messageId) }
            }
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            // activity is null once the fragment is detached, and then nothing is finished.
            activity?.finishAndRemoveTask()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collection is bound to lifecycleScope, so it is cancelled when the fragment is
        // destroyed.
        lifecycleScope.launch {
            buildMessageFlow().collect(
                InAppMessageHandler()
            )
        }
    }

    private fun buildMessageFlow(): Flow<InAppMessagingData?> {
        // distinctUntilChanged drops repeats of an equal value; the handler additionally skips a
        // value whose id equals the last one shown.
        return inAppMessagingRepository.observeAllMessages().distinctUntilChanged()
    }

    private fun showInAppMessage(inAppMessagingData: InAppMessagingData) {
        activityResultLauncher.launch(InAppMessagingFullscreenActivity.createIntent(requireContext(), inAppMessagingData))
    }

    private inner class InAppMessageHandler: FlowCollector<InAppMessagingData?> {
        override suspend fun emit(value: InAppMessagingData?) {
            handleMessage(value)
        }

        /**
         * Null values are ignored. Example: ids A, B, A in turn launch the activity three times,
         * because only the most recent id is compared.
         */
        suspend fun handleMessage(inAppMessagingData: InAppMessagingData?) {
            inAppMessagingData?.let { message ->
                inAppMessageId?.let { messageId ->
                    if (messageId != message.messageId) {
                        inAppMessageId = message.messageId
                        showInAppMessage(message)
                    }
                } ?: run {
                    inAppMessageId = message.messageId
                    showInAppMessage(message)
                }
            }
        }
    }

    companion object {
        fun show(activity: FragmentActivity) {
            val fragmentManager = activity.supportFragmentManager
            // The tag lookup means repeated calls on the same activity add only the first
            // fragment.
            val fragment = fragmentManager.findFragmentByTag("InAppMessagingSplashListenerFragment")
            if (fragment == null) {
                fragmentManager
                    .beginTransaction()
                    .add(InAppMessagingSplashFragment(), "InAppMessagingSplashListenerFragment")
                    .commit()
            }
        }
    }


}
