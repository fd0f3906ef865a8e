/*
 * Hosts the support chat screen, rendering the view model's state flow in Compose and routing UI
 * events either to the view model or to activity-level handlers that need intents, permissions or
 * result launchers. Picking an attachment is a round trip: the chosen type is reported to the view
 * model, a document picker is launched, and the returned content URI is prepared off the main
 * thread before the result or an error toast reaches the user. The notification banner reads a
 * permission flag that is refreshed on every resume, so a change made in system settings shows up
 * on return. Each resume also starts the chat holder inside the activity's lifecycle scope.
 */
package com.zendeno.supportdk.messaginginapp.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.melsanor.apputils.appcompat.ui.ContextsCompat
import com.melsanor.apputils.common.ui.Contexts
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.zendeno.common.analytics.SupportAnalytics
import com.zendeno.common.either.Either
import com.zendeno.common.translations.R
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.setLightOrDarkStatusBar
import com.zendeno.extensions.hasNotificationPermission
import com.zendeno.supportdk.messaginginapp.SupportChatHolder
import com.zendeno.supportdk.messaginginapp.data.AttachmentError
import com.zendeno.supportdk.messaginginapp.data.AttachmentInfo
import com.zendeno.supportdk.messaginginapp.data.AttachmentType
import com.zendeno.supportchat.messaginginapp.ui.components.AllowNotificationsStateHolder
import com.zendeno.supportchat.messaginginapp.utils.AttachmentUtils
import com.zendeno.ui.compose.ZendeNoTheme
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint
class SupportChatActivity : Hilt_SupportChatActivity() {

    @Inject
    internal lateinit var attachmentUtils: AttachmentUtils

    @Inject
    internal lateinit var allowNotificationsStateHolder: AllowNotificationsStateHolder

    @Inject
    internal lateinit var supportChatHolder: SupportChatHolder

    /**
     * Registered from a field initializer so registration happens during construction, because
     * result launchers must be registered before the activity reaches STARTED.
     */
    private val notificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            NotificationPermissionCallback
        )

    /**
     * Created lazily on first access and scoped to this activity.
     */
    internal val viewModel: SupportChatViewModel by viewModels()

    /**
     * Only a RESULT_OK result is handled; a cancelled picker does nothing.
     */
    private val attachmentPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data!!

            // Preparation suspends on the IO dispatcher, so it runs in the lifecycle scope and is
            // cancelled if the activity is destroyed.
            lifecycleScope.launch {
                val pendingAttachmentInfo = createAttachmentInfoFromContentUri(uri)

                // A null result covers both a failed preparation and an IOException, and either
                // one shows the same generic error toast.
                if (pendingAttachmentInfo == null) {
                    Toast.makeText(
                        this@SupportChatActivity,
                        getString(R.string.error_message_generic),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    viewModel.onAttachmentSelected(pendingAttachmentInfo)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        applyEdgeToEdge()
        setLightOrDarkStatusBar(true)

        setContent {
            ZendeNoTheme {
                val state by viewModel.stateFlow.collectAsState()
                val systemUiController = rememberSystemUiController()
                val isInDarkTheme = isSystemInDarkTheme()
                // Bars are transparent to match the edge-to-edge layout; icons are dark only in
                // light theme so they stay visible against the background.
                systemUiController.setSystemBarsColor(
                    color = Color.Transparent,
                    darkIcons = !isInDarkTheme,
                )

                val viewState: SupportDkChatViewState = state
                // Callbacks that only change chat state go to the view model, while those that
                // need the activity (finishing, launching pickers or viewers, asking for
                // permission) point to methods here.
                SupportChat(
                    chatViewState = viewState,
                    onCloseClick = { finish() },
                    onSendClick = viewModel::onSendClicked,
                    onMenuClick = viewModel::onMenuButtonClicked,
                    onOpenAttachmentPicker = ::openAttachmentPicker,
                    onAttachmentClick = viewModel::onAttachmentClicked,
                    onUserIsTyping = viewModel::onUserIsTyping,
                    onDownloadPdfClick = ::downloadPDF,
                    onOpenPdfClick = ::openPDF,
                    onOpenImageClick = ::onOpenImageClicked,
                    onResendMessageClick = viewModel::onRetryMessage,
                    onResendConversation = viewModel::onRetryConversationClicked,
                    onDownloadImageClick = ::downloadImage,
                    onDismissErrorClicked = viewModel::onDismissError,
                    onAllowNotificationsClick = {
                        requestNotificationPermission(
                            shouldShowRationale = {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                    // POST_NOTIFICATIONS is a runtime permission only from API 33,
                                    // so on older devices this branch launches nothing.
                                    notificationPermissionLauncher.launch(
                                        Manifest.permission.POST_NOTIFICATIONS
                                    )
                                }
                            },
                            shouldAllowInSettings = {
                                this.tryOpenAppSettings()
                            }
                        )
                    },
                    onAllowNotificationsDismissClick = viewModel::onDismissEnableNotificationsBannerClicked,
                    onUpdateComposerText = viewModel::onUpdateMessageDraft
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on each resume so that returning from app settings updates the
        // allow-notifications banner.
        allowNotificationsStateHolder.setHasNotificationsPermissions(hasNotificationPermission())

        lifecycleScope.launch {
            supportChatHolder.start(lifecycleScope)
        }
    }

    private fun openAttachmentPicker(attachmentType: AttachmentType) {
        // The view model is told the type before the picker opens, because the picker's result
        // carries only a URI and not the type.
        viewModel.onAttachmentTypeSelected(attachmentType)

        val takeDocumentIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        takeDocumentIntent.addCategory(Intent.CATEGORY_OPENABLE)

        when (attachmentType) {
            AttachmentType.Image -> {
                takeDocumentIntent.type = "image/*"
            }
            AttachmentType.PDF -> {
                takeDocumentIntent.type = "application/pdf"
            }
            else -> {
            }
        }

        attachmentPickerLauncher.launch(takeDocumentIntent)
    }

    /**
     * Returns null on any failure and logs each known preparation error to analytics with its
     * matching error type before returning.
     */
    private suspend fun createAttachmentInfoFromContentUri(uri: Uri): AttachmentInfo? {
        return withContext(Dispatchers.IO) {
            try {
                // Either.Error carries an AttachmentError, which is either CompressionFail or
                // UnknownFormat, and Either.Success carries the ready AttachmentInfo.
                when (val result = attachmentUtils.prepareAttachment(uri)) {
                    is Either.Error ->
                        when (result.value) {
                            AttachmentError.CompressionFail -> {
                                viewModel.logAttachmentFailedError(
                                    SupportAnalytics.AnalyticsChatAttachmentErrorType.Compression
                                )
                                null
                            }

                            AttachmentError.UnknownFormat -> {
                                viewModel.logAttachmentFailedError(
                                    SupportAnalytics.AnalyticsChatAttachmentErrorType.UnknownFormat
                                )
                                null
                            }
                        }

                    is Either.Success ->
                        result.value
                }
            } catch (e: IOException) {
                // Only IOException is caught here; any other exception from preparation propagates
                // out of the coroutine.
                Timber.e(e, "Exception in createAttachmentInfoFromContentUri.")
                null
            }
        }
    }

    /**
     * Does nothing when the permission is already held. Otherwise, if the system says a rationale
     * should be shown, the first lambda runs, which launches the permission dialog. In every other
     * case, including when the user has denied the permission permanently, the second lambda runs
     * and opens app settings.
     */
    private fun requestNotificationPermission(
        shouldShowRationale: () -> Unit,
        shouldAllowInSettings: () -> Unit
    ) {
        // This local function shadows the extension of the same name used in onResume and checks
        // POST_NOTIFICATIONS directly through ContextsCompat.
        fun hasNotificationPermission() =
            ContextsCompat.hasPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            )

        if (!hasNotificationPermission()) {
            if (shouldShowRequestPermissionRationale(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                shouldShowRationale()
            } else {
                shouldAllowInSettings()
            }
        }
    }

    private fun tryOpenAppSettings() {
        // Uses tryOpen, so opening the settings intent is attempted rather than assumed to
        // succeed.
        Contexts.tryOpen(
            this,
            Contexts.getAppSettingsIntent(this)
        )
    }

    private fun downloadImage(url: String) {
        // The remote URL is parsed into a Uri and passed to openImageUri; local images go through
        // onOpenImageClicked instead, which takes a file path.
        val uri = Uri.parse(url)
        openImageUri(this, uri)
    }

    private fun onOpenImageClicked(imageFilePath: String) {
        openImageFile(this, imageFilePath)
    }

    private fun downloadPDF(url: String) {
        // Like downloadImage, but for PDFs: the parsed URL goes to openPdfUri, while local PDFs go
        // through openPDF with a file path.
        val uri = Uri.parse(url)
        openPdfUri(this, uri)
    }

    private fun openPDF(filePath: String) {
        openPdfFile(this, filePath)
    }

    companion object {
        /**
         * The UUID is stored as a Serializable extra under "extra_conversation_id"; whoever reads
         * it must use the same keys and types.
         */
        fun newIntent(
            context: Context,
            conversationId: UUID,
            isNewConversation: Boolean
        ) = Intent(context, SupportChatActivity::class.java).apply {
            putExtra("extra_conversation_id", conversationId)
            putExtra("extra_is_new_conversation", isNewConversation)
        }
    }
}
