/*
 * Hosts the support chat screen: it renders the Compose SupportChat UI from the view model's state
 * flow and passes each user action either to SupportChatViewModel or to a local handler that opens
 * a system picker, a permission request or an attachment viewer. To pick an attachment,
 * openAttachmentPicker first records the type in the view model and then opens a document picker
 * filtered by MIME type. The returned URI is prepared on the IO dispatcher, and a usable
 * AttachmentInfo goes back to the view model; any failure shows a generic toast instead. On every
 * resume the current notification permission is pushed to AllowNotificationsStateHolder and the
 * chat holder is started. The companion builds the launch intent, carrying the conversation id and
 * a new-conversation flag as extras.
 */
package com.zendeno.supportchat.messaginginapp.ui

import com.zendeno.common.analytics.SupportAnalytics
import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.zendeno.supportchat.messaginginapp.utils.AttachmentUtils
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder
import com.zendeno.supportchat.messaginginapp.data.AttachmentType
import com.zendeno.supportchat.messaginginapp.data.AttachmentInfo
import com.melsanor.apputils.appcompat.ui.hasPermission
import com.zendeno.supportchat.messaginginapp.data.AttachmentError
import app.chat.conversation.AttachmentOpener
import com.zendeno.common.utils.setLightOrDarkStatusBar
import com.zendeno.common.utils.applyEdgeToEdge
import dagger.hilt.android.AndroidEntryPoint
import com.zendeno.common.either.Either
import app.ui.createAppSettingsIntent
import app.ui.startIntentSafely
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.ErrorLogger
import app.resources2.StringIds
import com.zendeno.supportchat.messaginginapp.SupportChatHolder
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.ui.compose.ZendeNoTheme
import app.util.canPostNotifications

@AndroidEntryPoint
public class SupportChatActivity : Hilt_SupportChatActivity() {

    @Inject
    internal lateinit var allowNotificationsStateHolder: AllowNotificationsStateHolder

    @Inject
    internal lateinit var attachmentUtils: AttachmentUtils

    @Inject
    lateinit var supportChatHolder: SupportChatHolder

    /**
     * viewModels() creates the view model lazily and scopes it to this activity, so it survives
     * configuration changes and every callback below shares it.
     */
    internal val viewModel: SupportChatViewModel by viewModels()

    /**
     * Requests [Manifest.permission.POST_NOTIFICATIONS] to enable notifications features and logs the result.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // The result is only logged here; the permission state that drives the banner is
            // refreshed from canPostNotifications in onResume.
            ErrorLogger.log("Notification permissions granted")
            return@registerForActivityResult
        }

        ErrorLogger.log("Notification permissions denied")
    }

    /**
     * Only a RESULT_OK result is handled, so a cancelled picker does nothing.
     */
    private val documentPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            val uri = result.data?.data!!
            // Work runs in lifecycleScope, so preparing the attachment is cancelled if the
            // activity is destroyed first.
            lifecycleScope.launch {
                val attachmentInfo = createAttachmentInfo(uri)
                if (attachmentInfo == null) {
                    Toast.makeText(
                        this@SupportChatActivity,
                        getString(StringIds.error_message_generic),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@launch
                }
                viewModel.onAttachmentSelected(attachmentInfo)
            }
        }
    }

    /**
     * Runs prepareAttachment on Dispatchers.IO and returns the prepared info on Success. On an
     * Error it logs the matching analytics type and returns null, and an IOException is logged and
     * also returns null, so callers only need to check for null.
     */
    private suspend fun createAttachmentInfo(uri: Uri): AttachmentInfo? {
        return withContext(Dispatchers.IO) {
            try {
                when (val result = attachmentUtils.prepareAttachment(uri)) {
                    is Either.Error -> {
                        // Each AttachmentError case maps to its own analytics error type; this
                        // call is made on the IO dispatcher.
                        when (result.value) {
                            AttachmentError.CompressionFail -> {
                                viewModel.logAttachmentFailedError(SupportAnalytics.AnalyticsChatAttachmentErrorType.Compression)
                            }

                            AttachmentError.UnknownFormat -> {
                                viewModel.logAttachmentFailedError(SupportAnalytics.AnalyticsChatAttachmentErrorType.UnknownFormat)
                            }
                        }
                        null
                    }

                    is Either.Success -> result.value
                }
            } catch (e: IOException) {
                ErrorLogger.logError(e, "Exception in createAttachmentInfoFromContentUri.")
                null
            }
        }
    }

    /**
     * Sets up the window and the content to be rendered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge layout and the status bar style are set before setContent so the first
        // frame already draws behind the system bars.
        applyEdgeToEdge()
        setLightOrDarkStatusBar(true)

        setContent {
            ZendeNoTheme {
                val state: SupportChatViewState by viewModel.stateFlow.collectAsState()
                val systemBarController = rememberSystemUiController()
                val isDarkTheme = isSystemInDarkTheme()
                // Both system bars are made transparent, with dark icons only in a light theme so
                // the icons stay readable against the background.
                systemBarController.setSystemBarsColor(
                    color = Color.Transparent,
                    darkIcons = !isDarkTheme
                )
                // Back closes the activity. Actions that need an Activity, such as pickers,
                // permission requests and opening files, go to methods here, and the others go
                // straight to the view model.
                SupportChat(
                    state = state,
                    onBack = { finish() },
                    onSendClick = viewModel::onSendClicked,
                    onMenuItemSelected = viewModel::onMenuButtonClicked,
                    onAttachClick = ::openAttachmentPicker,
                    onAttachmentClick = viewModel::onAttachmentClicked,
                    onUserTyping = viewModel::onUserIsTyping,
                    onPdfDownload = ::downloadPDF,
                    onPdfOpen = ::openPDF,
                    onImageClick = ::onOpenImageClicked,
                    onItemResend = viewModel::onRetryMessage,
                    onRetryConversationClick = viewModel::onRetryConversationClicked,
                    onImageDownload = ::downloadImage,
                    onErrorDismiss = viewModel::onDismissError,
                    onRequestNotificationPermission = {
                        requestNotificationPermissionOrSettings(
                            shouldShowRationale = {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    // POST_NOTIFICATIONS only exists from API 33 (TIRAMISU), so
                                    // below that this branch launches nothing.
                                    notificationPermissionLauncher
                                        .launch(Manifest.permission.POST_NOTIFICATIONS)
                                }
                            },
                            shouldAllowInSettings = {
                                startIntentSafely(createAppSettingsIntent())
                            }
                        )
                    },
                    onNotificationsBannerDismiss = viewModel::onDismissEnableNotificationsBannerClicked,
                    onDraftChanged = viewModel::onUpdateMessageDraft,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on each resume, so coming back from the app settings screen updates the
        // notifications banner state.
        allowNotificationsStateHolder.setHasNotificationsPermissions(canPostNotifications)
        // start is launched again on every resume, with lifecycleScope passed as its scope.
        lifecycleScope.launch { supportChatHolder.start(scope = lifecycleScope) }
    }

    private fun requestNotificationPermissionOrSettings(
        shouldShowRationale: () -> Unit,
        shouldAllowInSettings: () -> Unit
    ) {
        val notificationPermission = Manifest.permission.POST_NOTIFICATIONS
        // If the permission is already granted, neither callback runs.
        if (hasPermission(notificationPermission)) return

        // When Android reports that no rationale is needed, which includes a first request as well
        // as a permanent denial, the user is sent to the app settings screen instead of the system
        // dialog.
        if (shouldShowRequestPermissionRationale(notificationPermission)) {
            shouldShowRationale()
        } else {
            shouldAllowInSettings()
        }
    }

    private fun onOpenImageClicked(filePath: String) {
        // The image-open and PDF-open handlers take a local file path, whereas the download
        // handlers below parse a URL into a Uri first.
        AttachmentOpener.openImageFile(this, filePath)
    }

    private fun openAttachmentPicker(attachmentType: AttachmentType) {
        // The type is recorded before the picker opens, because the picker result carries only a
        // URI.
        viewModel.onAttachmentTypeSelected(attachmentType)
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            when (attachmentType) {
                AttachmentType.Image -> type = "image/*"
                AttachmentType.PDF -> type = "application/pdf"
                // no filter for other types.
                else -> Unit
            }
        }
        documentPickerLauncher.launch(intent)
    }

    private fun openPDF(filePath: String) {
        AttachmentOpener.openPdfFile(this, filePath)
    }

    private fun downloadImage(url: String) {
        val uri = Uri.parse(url)
        // Uri.parse does not validate the string, so a malformed URL reaches AttachmentOpener as
        // it is.
        AttachmentOpener.openImage(this, uri)
    }

    private fun downloadPDF(url: String) {
        val uri = Uri.parse(url)
        AttachmentOpener.openPdf(this, uri)
    }

    public companion object {
        /**
         * Creates an [Intent] suitable for launching a [SupportChatActivity] with the
         * parameters specified.
         *
         * @param context The context to use for launching
         * @param conversationId Conversation id for which to show messages on startup.
         * @param isNewConversation a boolean whether that is a new conversation or not
         */
        public fun newIntent(
            context: Context,
            conversationId: UUID,
            isNewConversation: Boolean
        ): Intent {
            return Intent(context, SupportChatActivity::class.java).apply {
                // conversationId is a UUID and therefore goes through the Serializable putExtra
                // overload, so whatever reads it must use this same key and read it as a
                // Serializable.
                putExtra("extra_conversation_id", conversationId)
                putExtra("extra_is_new_conversation", isNewConversation)
            }
        }
    }
}
