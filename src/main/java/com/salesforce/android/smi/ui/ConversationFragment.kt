/*
 * Shows one conversation in a reversed RecyclerView and connects it to a fragment-scoped
 * ConversationViewModel and an activity-scoped CommonViewModel, both built in onCreate from a
 * CoreClient made from the navigation-argument configuration. The adapter, the action menu,
 * pre-chat and media components call back into it through the listener interfaces it implements.
 * Picked, captured or pasted content is copied into an app directory by createFileFromUri and
 * passed to attachPhoto, which adds it to the image preview. Dialogs are added and removed by tag
 * in the parent fragment manager. Coroutines tied to the view lifecycle collect view-model flows
 * to scroll, announce for accessibility, refresh bindings and toggle the toolbar and menu, while
 * onResume and onPause start and stop the view model.
 */
package com.salesforce.android.smi.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.ViewCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.common.internal.util.FileUtil
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.databinding.SmiConversationFragmentBinding
import com.salesforce.android.smi.ui.internal.actionmenu.ActionEventListener
import com.salesforce.android.smi.ui.internal.actionmenu.ActionMenuFragment
import com.salesforce.android.smi.ui.internal.attachmentviewer.AttachmentViewerDialog
import com.salesforce.android.smi.ui.internal.camera.CameraFragment
import com.salesforce.android.smi.ui.internal.common.CommonViewModel
import com.salesforce.android.smi.ui.internal.common.MediaEventListener
import com.salesforce.android.smi.ui.internal.conversation.ConversationAdapterDataObserver
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.CopiedClipboardPayload
import com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.model.UIFileAssetItem
import com.salesforce.android.smi.ui.internal.conversation.view.ConversationAdapter
import com.salesforce.android.smi.ui.internal.conversation.view.ConversationAdapterDelegate
import com.salesforce.android.smi.ui.internal.dialog.PermissionType
import com.salesforce.android.smi.ui.internal.prechat.PreChatEventListener
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewMode
import com.salesforce.android.smi.ui.internal.util.safeNavigate
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The chat fragment displays messaging UI for users to communicate on messaging channel [CoreClient].
 */
class ConversationFragment :
    Fragment(),
    ConversationAdapterDataObserver,
    ActionEventListener,
    PreChatEventListener,
    MediaEventListener {

    /**
     * Logger named after the class; used for info and warning messages when an entry lookup,
     * clipboard copy, intent or view inflation fails.
     */
    private val logger = Logger.getLogger(TAG)

    /**
     * Assigned in onCreate; onCreateView binds it into the layout, so every later callback relies
     * on onCreate having already run.
     */
    private lateinit var conversationViewModel: ConversationViewModel
    /**
     * Activity-scoped view model, so the state it holds is shared with other fragments of the same
     * activity and outlives this fragment.
     */
    private lateinit var commonViewModel: CommonViewModel
    /**
     * Comes from the navigation arguments and is passed on to the pre-chat and options
     * destinations.
     */
    private lateinit var configuration: UIConfiguration
    /**
     * Created in onViewCreated; while it is null, entry lookups fall back to position -1 and
     * nothing is selected or scrolled.
     */
    private var conversationAdapter: ConversationAdapter? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, which is why every use below goes through
     * safe calls.
     */
    private var binding: SmiConversationFragmentBinding? = null
    /**
     * Adapter position of the currently highlighted message, or null when no message is
     * highlighted.
     */
    private var selectedMessagePosition: Int? = null

    // Kept so the listener added on selection is the one removed again.
    private val highlightScrollListener = dismissHighlightScrollListener()

    /**
     * Shared by openFile and openGallery; any result code other than RESULT_OK, such as a cancel,
     * is ignored. A multi-select result arrives as clipData, and a single pick arrives as the
     * intent's data URI.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            when {
                result.data?.clipData != null -> {
                    // Each picked item becomes its own file and its own preview, e.g. three
                    // selected images give itemCount 3, so indices 0 to 2 are copied and
                    // attachPhoto runs three times.
                    for (currentFile in 0 until (result.data?.clipData?.itemCount ?: 0)) {
                        result.data?.clipData?.getItemAt(currentFile)?.uri?.let { uri ->
                            val fileDirectory = FileUtil.createDirectory(requireContext())
                            attachPhoto(createFileFromUri(uri, fileDirectory))
                        }
                    }
                }
                else -> {
                    (result.data?.data ?: null)?.let { uri ->
                        val fileDirectory = FileUtil.createDirectory(requireContext())
                        attachPhoto(createFileFromUri(uri, fileDirectory))
                    }
                }
            }
        }
    }

    /**
     * Receives the outcome of the camera permission request started in openCamera; a missing or
     * false CAMERA entry counts as a denial and opens the permission dialog instead.
     */
    private val cameraPermLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        if (permissions[Manifest.permission.CAMERA] == true) {
            showDialog(CAMERA_FRAGMENT_TAG)
        } else {
            showPermissionsDialog(PermissionType.Camera)
        }
    }

    /**
     * Only the NewMessages state is spoken; every other badge state is silent.
     */
    private fun announceForAccessibility(notificationBadgeState: NotificationBadgeState) {
        if (notificationBadgeState == NotificationBadgeState.NewMessages) {
            view?.announceForAccessibility(context?.getString(R.string.smi_feed_new_messages_accessibility))
        }
    }

    /**
     * An active indicator announces the start message with the sender's name; an inactive or null
     * indicator announces the stop message, with a null name in the null case.
     */
    private fun announceForAccessibility(typingIndicator: UIConversationEntry.TypingIndicator?) {
        if (typingIndicator != null && typingIndicator.isActive) {
            view?.announceForAccessibility(
                context?.getString(R.string.smi_typing_indicator_start_accessibility, typingIndicator.senderDisplayName)
            )
        } else {
            view?.announceForAccessibility(
                context?.getString(R.string.smi_typing_indicator_stop_accessibility, typingIndicator?.senderDisplayName)
            )
        }
    }

    /**
     * Copies the content behind a content URI into fileDirectory and returns the new file. With no
     * name given, the file is named from the current time to the millisecond, using the pattern
     * yyyy-MM-dd-HH-mm-ss-SSS followed by a random UUID, so copies made in the same millisecond
     * still get distinct names.
     */
    private fun createFileFromUri(uri: Uri, fileDirectory: File, name: String? = null): File {
        // Callers that pass a name, such as the paste handler, skip the timestamp naming entirely.
        val fileName = name ?: (SimpleDateFormat(
            "yyyy-MM-dd-HH-mm-ss-SSS",
            Locale.getDefault()
        ).format(System.currentTimeMillis()) + "-" + UUID.randomUUID().toString())

        val contentResolver = requireContext().contentResolver
        // Get a file extension, matching the MIME type.
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri))
        val file = File(fileDirectory, "$fileName.$extension")

        val inputStream = contentResolver.openInputStream(uri)
        // A stream that is already buffered is reused as-is rather than wrapped a second time.
        val bufferedInputStream = when (inputStream) {
            null -> null
            is BufferedInputStream -> inputStream
            else -> BufferedInputStream(inputStream)
        }
        // use closes the buffered stream; the whole content is read into memory by readBytes
        // before it is written to the new file.
        bufferedInputStream.use { buffered ->
            FileOutputStream(file).apply {
                write(buffered?.readBytes())
                close()
            }
        }
        // Also closes the underlying stream directly.
        inputStream?.close()
        return file
    }

    /**
     * Removes the fragment with this tag if one exists and commits in either case; showDialog
     * calls it first so at most one dialog per tag is present.
     */
    private fun dismissDialog(tag: String) {
        val fragmentTransaction = parentFragmentManager.beginTransaction()
        parentFragmentManager.findFragmentByTag(tag)
            ?.let { fragmentTransaction.remove(it) }
        fragmentTransaction.commit()
    }

    /**
     * On every scroll-state change, if the highlighted position no longer has a laid-out view
     * (findViewByPosition returns null), the highlight is cleared, so a selection lasts only while
     * its message stays on screen.
     */
    private fun dismissHighlightScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                selectedMessagePosition?.let {
                    recyclerView.layoutManager?.findViewByPosition(it)
                        ?: highlightSelectedMessage(false)
                }
            }
        }
    }

    /**
     * Updates the selected state of the message at [selectedMessagePosition].
     * @param isSelected `true` highlights the message and starts listening for scrolling; `false` clears
     * the highlight, e.g. once the message has been scrolled out of view.
     */
    private fun highlightSelectedMessage(isSelected: Boolean) {
        // Only inbound and outbound messages carry a selected flag; any other entry is left as it
        // is, but its row is still rebound by notifyItemChanged.
        selectedMessagePosition?.let {
            when (val entry = conversationAdapter?.snapshot()?.items?.getOrNull(it) as UIConversationEntry?) {
                is UIConversationEntry.InboundMessage -> entry.selected = isSelected
                is UIConversationEntry.OutboundMessage -> entry.selected = isSelected
                else -> {}
            }
            conversationAdapter?.notifyItemChanged(it)
        }

        // Selecting attaches the shared scroll listener; clearing detaches the same instance and
        // resets the position, so a later scroll no longer checks a stale selection.
        if (isSelected) {
            binding?.conversationEntries?.let {
                it.addOnScrollListener(highlightScrollListener)
            }
        } else {
            binding?.conversationEntries?.let {
                it.removeOnScrollListener(highlightScrollListener)
            }
            selectedMessagePosition = null
        }
    }

    /**
     * With reverseLayout set in onViewCreated, position 0 is the bottom of the list, so the
     * default jumps to the newest row.
     */
    private fun scrollToPosition(position: Int = 0) {
        binding?.conversationEntries?.layoutManager?.scrollToPosition(position)
    }

    /**
     * The cast requires the LinearLayoutManager installed in onViewCreated; with the reversed
     * layout, the offset of 20 pixels is measured from the bottom edge.
     */
    private fun scrollToPositionOnBottom(position: Int = 0) {
        val layoutManager = binding?.conversationEntries?.layoutManager
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, SCROLL_TO_POSITION_ON_BOTTOM_OFFSET)
    }

    /**
     * Find the position in the adapter of the message clicked and update the UI for it.
     */
    internal fun selectMessage(entryId: String) {
        // Matches on identifier, unlike jumpTo, which matches on entryId; a missing adapter or no
        // match yields -1 and changes nothing.
        try {
            val position = conversationAdapter?.snapshot()?.items?.indexOfFirst { (it as UIConversationEntry).identifier == entryId } ?: -1
            if (position != -1) {
                // The position is stored before highlighting because highlightSelectedMessage
                // reads it to find the row to update.
                selectedMessagePosition = position
                scrollToPositionOnBottom(position)
                highlightSelectedMessage(true)
            }
        } catch (_: NoSuchElementException) {
            logger.log(Level.INFO, "Cannot find position of entry with entryId: $entryId in the current conversation.")
        }
    }

    /**
     * Hides the action bar and removes any existing dialog with the same tag before building a new
     * one; an unknown tag yields null, so nothing is shown.
     */
    private fun showDialog(
        tag: String,
        currentEntryId: String? = null
    ) {
        activity?.actionBar?.hide()
        dismissDialog(tag)

        val fragmentTransaction = parentFragmentManager.beginTransaction()
        val dialog: DialogFragment? = when (tag) {
            CAMERA_FRAGMENT_TAG -> CameraFragment.newInstance()
            ACTION_MENU_TAG -> ActionMenuFragment.newInstance()
            ATTACHMENT_DIALOG_TAG -> {
                val entries: ArrayList<FileAsset> = arrayListOf()
                // sortedBy orders by timestamp ascending, with null timestamps first, so the
                // viewer's list runs oldest to newest; only file assets with a non-null file are
                // included, and currentEntryId tells the viewer where to start.
                conversationAdapter?.snapshot()
                    ?.sortedBy { it?.timestamp }
                    ?.filterIsInstance<UIFileAssetItem>()
                    ?.forEach { entry ->
                        entry.fileAssets.filter { it.file != null }.forEach { entries.add(it) }
                    }

                AttachmentViewerDialog.newInstance(ArrayList(entries), currentEntryId)
            }
            else -> null
        }
        dialog?.show(fragmentTransaction, tag)
    }

    /**
     * Uses the application context for the toast and also announces the same text for
     * accessibility services.
     */
    internal fun showToast(text: String) {
        Toast.makeText(
            activity?.applicationContext,
            text,
            Toast.LENGTH_SHORT
        ).show()
        view?.announceForAccessibility(text)
    }

    /**
     * Animated scroll, used by the notification badge; scrollToPosition jumps instead.
     */
    private fun smoothScrollToPosition(position: Int = 0) {
        binding?.conversationEntries?.smoothScrollToPosition(position)
    }

    companion object {
        private val TAG = ConversationFragment::class.java.name
        /**
         * visibleItemsChanged treats a first visible position above this value as scrolled back.
         */
        const val SCROLL_THRESHOLD = 3
        const val SCROLL_TO_POSITION_ON_BOTTOM_OFFSET = 20
        const val CAMERA_FRAGMENT_TAG = "smi_camera_fragment"
        const val ACTION_MENU_TAG = "smi_action_menu_fragment"
        const val ATTACHMENT_DIALOG_TAG = "smi_attachment_viewer_dialog"
        const val INTENT_CONTENT_TYPE_IMAGE = "image/*"
        const val INTENT_CONTENT_TYPE_PDF = "application/pdf"
        const val SELECTED_MESSAGE_ID = "selectedMessageId"
        val CAMERA_PERMISSION = arrayOf(Manifest.permission.CAMERA)
        /**
         * Restricts the paste listener on the message field to image content.
         */
        val SUPPORTED_MIME_TYPES = arrayOf(INTENT_CONTENT_TYPE_IMAGE)

        /**
         * Checks to see if permissions were granted or not.
         */
        fun hasPermissions(context: Context, permission: Array<String>): Boolean {
            return permission.none {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            }
        }
    }

    /**
     * New entries pull the list to the newest row unless the user has scrolled back; an
     * isScrolledBack value of null counts as not scrolled back.
     */
    override fun itemsInserted(items: List<Pair<ConversationEntry, Int>>, visibleRange: Pair<Int, Int>) {
        if (conversationViewModel.isScrolledBack.value != true) {
            scrollToPosition()
        }
    }

    /**
     * The first visible entry not sent locally is acknowledged as read. If the first visible
     * item's position is above SCROLL_THRESHOLD, e.g. 5, scrolling is flagged; at 3 or below, e.g.
     * 2, or with an empty list, notifications and scrolling are cleared.
     */
    override fun visibleItemsChanged(items: List<Pair<ConversationEntry, Int>>) {
        (items.firstOrNull { !it.first.sender.isLocal })?.first?.let { conversationViewModel.updateReadAcknowledgement(it) }
        if (items.firstOrNull()?.let { it.second > SCROLL_THRESHOLD } == true) {
            conversationViewModel.updateScrolling(true)
        } else {
            conversationViewModel.updateNotifications(false)
            conversationViewModel.updateScrolling(false)
        }
    }

    /**
     * Closes the attachment viewer first, then jumps without a highlight to the entry whose
     * entryId matches.
     */
    override fun jumpTo(entryId: String) {
        dismissDialog(ATTACHMENT_DIALOG_TAG)
        try {
            val position = conversationAdapter?.snapshot()?.items?.indexOfFirst { (it as UIConversationEntry).entryId == entryId }
                ?: -1
            if (position != -1) {
                scrollToPosition(position)
            }
        } catch (_: NoSuchElementException) {
            logger.log(Level.INFO, "Cannot find position of entry with entryId: $entryId in the current conversation.")
        }
    }

    /**
     * Closes the action menu, then shows the limit toast, or opens the camera dialog if permission
     * is already granted, or otherwise requests it through cameraPermLauncher.
     */
    override fun openCamera() {
        dismissDialog(ACTION_MENU_TAG)
        if (conversationViewModel.imageAttachmentLimitReached()) {
            val text = requireContext().getString(R.string.smi_alert_attachment_limit_reached)
            showToast(text)
        } else {
            if (hasPermissions(requireContext(), CAMERA_PERMISSION)) {
                showDialog(CAMERA_FRAGMENT_TAG)
            } else {
                cameraPermLauncher.launch(CAMERA_PERMISSION)
            }
        }
    }

    /**
     * Offers only openable PDF documents; the chosen file comes back through resultLauncher.
     */
    override fun openFile() {
        dismissDialog(ACTION_MENU_TAG)
        if (conversationViewModel.imageAttachmentLimitReached()) {
            val text = requireContext().getString(R.string.smi_alert_attachment_limit_reached)
            showToast(text)
        } else {
            Intent().apply {
                type = INTENT_CONTENT_TYPE_PDF
                action = Intent.ACTION_GET_CONTENT
                addCategory(Intent.CATEGORY_OPENABLE)
            }.also {
                resultLauncher.launch(it)
            }
        }
    }

    override fun openFileViewer(fileAsset: FileAsset) {
        showDialog(ATTACHMENT_DIALOG_TAG, fileAsset.parentEntryId)
    }

    /**
     * Allows multiple images, so the result may arrive through the clipData branch of
     * resultLauncher.
     */
    override fun openGallery() {
        dismissDialog(ACTION_MENU_TAG)
        if (conversationViewModel.imageAttachmentLimitReached()) {
            val text = requireContext().getString(R.string.smi_alert_attachment_limit_reached)
            showToast(text)
        } else {
            Intent().apply {
                type = INTENT_CONTENT_TYPE_IMAGE
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                action = Intent.ACTION_GET_CONTENT
            }.also {
                resultLauncher.launch(it)
            }
        }
    }

    /**
     * The chosen menu item is not inspected; whatever payload the view model holds is copied.
     * Image payloads are shared through a FileProvider URI. Any failure is logged, and the event
     * is always reported as handled.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        super.onContextItemSelected(item)
        conversationViewModel.copiedClipboardPayload?.let { payload ->
            try {
                val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = when (payload) {
                    is CopiedClipboardPayload.Text -> ClipData.newPlainText("simple text", payload.text)
                    is CopiedClipboardPayload.Image -> {
                        val photoUri = FileProvider.getUriForFile(requireContext(), "com.salesforce.android.smi.ui", payload.file)
                        ClipData.newUri(requireContext().contentResolver, "URI", photoUri)
                    }
                    is CopiedClipboardPayload.UrlPreview -> ClipData.newPlainText("simple text", payload.url)
                }
                clipboard.setPrimaryClip(clip)
            } catch (e: Exception) {
                logger.warning("Failed to set content to clipboard ${e.message}")
            }
        }
        return true
    }

    /**
     * Passes the configuration and the mode's value as navigation arguments to the pre-chat viewer
     * dialog.
     */
    override fun openPreChatViewer(preChatViewMode: PreChatViewMode) {
        findNavController().safeNavigate(
            ConversationFragmentDirections.actionConversationFragmentToPreChatViewerDialog(
                configuration,
                preChatViewMode.value
            )
        )
    }

    /**
     * Opens the link in whatever activity handles ACTION_VIEW; failures, such as no activity
     * handling the URI, are logged instead of thrown.
     */
    override fun openRichLink(linkItem: LinkItem) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkItem.url))
            startActivity(intent)
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Could not parse URI ${linkItem.url}: ${e.cause}.")
        }
    }

    override fun openSurvey(uri: Uri) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Could not start intent for URI $uri: ${e.cause}.")
        }
    }

    /**
     * Walks the snapshot from its last index backwards and retries the first entry for which
     * isPreChatRequired is true; first throws NoSuchElementException when none matches.
     */
    override fun retryWithRoutingAttributes(preChatFields: List<PreChatField>, hiddenPreChatFields: List<PreChatField>) {
        conversationAdapter?.snapshot()?.items?.let {
            val entry = it.asReversed().map { item -> item as UIConversationEntry }
                .first { item -> conversationViewModel.isPreChatRequired(item) }
            commonViewModel.retryEntryWithRoutingAttributes(entry, preChatFields, hiddenPreChatFields)
        }
    }

    /**
     * The view model shows the permission dialog for the given type.
     */
    override fun showPermissionsDialog(permissionType: PermissionType) {
        conversationViewModel.showPermissionDialog(permissionType)
    }

    /**
     * Closing the camera dialog is harmless when it isn't shown, so this path serves the picker
     * and paste results too.
     */
    override fun attachPhoto(file: File) {
        dismissDialog(CAMERA_FRAGMENT_TAG)
        conversationViewModel.addImageToPreview(file)
    }

    /**
     * The view models must be assigned here because onCreateView binds conversationViewModel; the
     * two collectors run in the fragment's own scope until the fragment is destroyed, not just its
     * view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args: ConversationFragmentArgs by navArgs()
        configuration = args.configuration
        logger.log(Level.INFO, configuration.toString())
        val coreClient = CoreClient.factory.create(requireContext(), configuration)
        // viewModels scopes this instance to the fragment, while activityViewModels below returns
        // the instance shared across the activity.
        val viewModel: ConversationViewModel by viewModels { conversationViewModelFactory(coreClient, this) }
        conversationViewModel = viewModel
        val commonViewModel: CommonViewModel by activityViewModels { commonViewModelFactory(coreClient, this) }
        this.commonViewModel = commonViewModel

        lifecycleScope.launch {
            commonViewModel.onCreateCollectCommon(this@ConversationFragment)
        }
        lifecycleScope.launch {
            commonViewModel.onCreateCollectCommonAgain(this@ConversationFragment)
        }
    }

    /**
     * Inflated with the activity's menu inflater for long presses on the RecyclerView registered
     * in onViewCreated.
     */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        activity?.menuInflater?.inflate(R.menu.smi_entry_floating_context_menu, menu)
    }

    /**
     * On an inflation failure the error is logged and null is returned, so binding stays null and
     * every binding access becomes a no-op.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            SmiConversationFragmentBinding.inflate(inflater, container, false).apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = conversationViewModel
            }.also {
                binding = it
            }.root
        } catch (e: Exception) {
            logger.log(Level.WARNING, e.message)
            null
        }
    }

    /**
     * Stops the view model when the fragment itself is destroyed, in addition to the stop in
     * onPause.
     */
    override fun onDestroy() {
        super.onDestroy()
        conversationViewModel.stop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Besides stopping the view model, clears any highlight so a selection does not survive the
     * fragment leaving the foreground.
     */
    override fun onPause() {
        super.onPause()
        conversationViewModel.stop()
        highlightSelectedMessage(false)
    }

    /**
     * Restarts the view model on every resume and requests business hours again.
     */
    override fun onResume() {
        super.onResume()
        conversationViewModel.start()
        conversationViewModel.retrieveBusinessHours()
    }

    /**
     * The menu provider is tied to viewLifecycleOwner, so it is removed when the view is
     * destroyed; menu.clear leaves only the conversation options entries.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as? MenuHost)?.addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menu.clear()
                    menuInflater.inflate(R.menu.smi_conversation_options_toolbar, menu)
                }

                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return when (menuItem.itemId) {
                        // Clears the highlight before navigating to the options screen.
                        R.id.action_open_options -> {
                            highlightSelectedMessage(false)
                            val action = ConversationFragmentDirections
                                .actionConversationFragmentToOptionsFragment(configuration)
                            findNavController().safeNavigate(action)
                            true
                        }
                        else -> false
                    }
                }
            },
            viewLifecycleOwner
        )

        val delegate = ConversationAdapterDelegate(conversationViewModel, this)
        conversationAdapter = ConversationAdapter(delegate)
        binding?.conversationEntries?.adapter = conversationAdapter
        // reverseLayout puts position 0 at the bottom, so newly inserted entries at the start of
        // the list appear at the bottom and the default scroll targets reach them.
        val layoutManager = LinearLayoutManager(requireContext()).apply {
            reverseLayout = true
            stackFromEnd = false
        }
        binding?.conversationEntries?.layoutManager = layoutManager

        // Registering the list makes long presses on it open the context menu inflated in
        // onCreateContextMenu.
        binding?.conversationEntries?.let {
            registerForContextMenu(it)
        }

        // While resumed, any view-model lifecycle state other than RESUMED hides the toolbar;
        // together with the collector further down, RESUMED shows it and the other states hide it.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                conversationViewModel.lifecycleState.collect {
                    when (it) {
                        Lifecycle.State.INITIALIZED -> {
                            commonViewModel.hideToolbar()
                        }
                        Lifecycle.State.RESUMED -> {}
                        else -> {
                            commonViewModel.hideToolbar()
                        }
                    }
                }
            }
        }

        // Announces only when the active flag changes, e.g. two active updates in a row produce a
        // single announcement.
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.typingIndicator
                .distinctUntilChanged { old, new -> old?.isActive == new?.isActive }
                .collect { announceForAccessibility(it) }
        }
        // Forces the binding to apply pending changes as soon as a new preview value is emitted.
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.imageAttachmentPreview.collectLatest {
                binding?.executePendingBindings()
            }
        }
        // Only transitions into NewMessages are announced, so a repeated NewMessages value is not
        // spoken again.
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.notificationBadge.asFlow()
                .distinctUntilChanged()
                .filter { it == NotificationBadgeState.NewMessages }
                .collect { announceForAccessibility(it) }
        }
        // Each intent the view model emits is launched as an activity.
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.startSettingsIntent.asFlow().collectLatest {
                startActivity(it)
            }
        }
        // Null modes are ignored; any other mode opens the pre-chat viewer.
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.openPreChat.collectLatest {
                it?.let { mode -> openPreChatViewer(mode) }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.mediaEventFlow.collectLatest {
                openFileViewer(it)
            }
        }
        // Follows the newest message unless the user has scrolled back, matching itemsInserted.
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.latestMessage.collectLatest {
                if (conversationViewModel.isScrolledBack.value != true) {
                    scrollToPosition()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.networkConnectivity.collectLatest {
                binding?.executePendingBindings()
            }
        }
        // The network connectivity collector above and this one both refresh pending bindings as
        // soon as a new value arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.businessHours.collectLatest {
                binding?.executePendingBindings()
            }
        }
        // Two collectors consume the same event: this one clears any earlier highlight, and the
        // next selects the form entry by its identifier.
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.selectedFormMessageEvent.filterNotNull().collectLatest {
                highlightSelectedMessage(false)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            conversationViewModel.selectedFormMessageEvent.filterNotNull().collectLatest {
                selectMessage(it.identifier)
            }
        }

        // Shows the toolbar once the view model reports RESUMED, and hides it again in
        // INITIALIZED.
        viewLifecycleOwner.lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                conversationViewModel.lifecycleState.collect {
                    when (it) {
                        Lifecycle.State.INITIALIZED -> {
                            commonViewModel.hideToolbar()
                        }
                        Lifecycle.State.RESUMED -> {
                            commonViewModel.showToolbar()
                        }
                        else -> {}
                    }
                }
            }
        }

        // Collects the shared view lifecycle state while this view is resumed: INITIALIZED shows
        // the menu, and any state other than RESUMED hides it.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                commonViewModel.viewLifecycleState.collect {
                    when (it) {
                        Lifecycle.State.INITIALIZED -> {
                            commonViewModel.showMenu()
                        }
                        Lifecycle.State.RESUMED -> {}
                        else -> {
                            commonViewModel.hideMenu()
                        }
                    }
                }
            }
        }

        // Tapping the badge scrolls smoothly to the newest row and clears the same flags as the
        // near-bottom branch of visibleItemsChanged.
        view.findViewById<ConstraintLayout>(R.id.notification_badge).setOnClickListener {
            smoothScrollToPosition(0)
            conversationViewModel.updateNotifications(false)
            conversationViewModel.updateScrolling(false)
        }

        // The action menu this opens calls back into openCamera, openFile or openGallery.
        view.findViewById<ImageButton>(R.id.chat_add_button).setOnClickListener {
            showDialog(ACTION_MENU_TAG)
        }

        // We need to handle the pasting into EditText as we specify mime types for text field and allow photo to be uploaded only.
        val editText = view.findViewById<EditText>(R.id.send_message_text_field)
        // partition splits the payload into content with a URI and the rest; uriContent is null
        // when nothing has a URI. Only the first clip item is copied, under a random UUID name,
        // and then added to the preview.
        ViewCompat.setOnReceiveContentListener(editText, SUPPORTED_MIME_TYPES) { _, payload ->
            val (uriContent, remaining) = payload.partition { it.uri != null }

            uriContent?.let { content ->
                val uri = content.clip.getItemAt(0).uri
                logger.log(Level.INFO, "Handling clipboard content $uri")
                val fileDirectory = FileUtil.createDirectory(requireContext())
                attachPhoto(createFileFromUri(uri, fileDirectory, UUID.randomUUID().toString()))
            }

            // Calling an OnReceiveContentListener must return remaining content that was not handled
            // by the listener. Return null if all `payload` content was handled. This means that no
            // text will be paste into the EditText field.
            remaining
        }
    }
}
