/*
 * Shows a list of chat attachments full screen in a swipeable pager and lets the user jump to the
 * owning message, save the shown file or share it. A caller builds the dialog with newInstance,
 * which packs the list and a starting entry id into the arguments. onCreate reads them back, and
 * onViewCreated builds the pager, scrolls to the first attachment of that entry, wires the toolbar
 * and bottom menu, and starts observing the immersive flag. Pages call back through an
 * ImageListener to dismiss, toggle immersive mode or lock swiping, while currentEntryId and
 * currentAsset follow the shown page and are what the menu actions act on.
 */
package com.salesforce.android.smi.ui.internal.attachmentviewer

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.salesforce.android.smi.common.internal.util.FileUtil
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.ui.ConversationFragment
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.CommonViewModel
import com.salesforce.android.smi.ui.internal.dialog.PermissionType
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URLConnection
import java.util.logging.Level
import java.util.logging.Logger

/** A dialog showing [attachments] in a paged manner and a [currentEntryId] */
internal class AttachmentViewerDialog : DialogFragment() {

    private val logger = Logger.getLogger(TAG)

    /**
     * Null when the view with that id is not a ConstraintLayout; both system UI methods use it to
     * recolor the background and to build the insets controller.
     */
    private var rootView: View? = null

    private var toolbar: Toolbar? = null
    private var bottomNav: BottomNavigationView? = null
    /**
     * Starts from the arguments, changes on every page selection, and is the id handed to jumpTo.
     */
    private var currentEntryId: String? = null
    /**
     * Stays null until scrollToEntry finds a match or a page is selected, so download and share do
     * nothing before then.
     */
    private var currentAsset: FileAsset? = null

    /**
     * Scoped to the host activity, so jumpTo and showPermissionsDialog reach the same model the
     * conversation screen uses.
     */
    private val viewModel: CommonViewModel by activityViewModels()

    /**
     * Assigned in onCreate, which runs before onViewCreated, so setupPager always finds it set.
     */
    private lateinit var attachments: ArrayList<FileAsset>
    private lateinit var viewPager: ViewPager2

    // Boolean indicating whether the Viewer should be in immersive mode or not.
    private val immersiveMode = MutableLiveData(false)
    /**
     * Read-only view of immersiveMode; the observer in onViewCreated reacts to it and
     * toggleImmersiveMode reads it before writing the backing value.
     */
    private val immersiveModeState: LiveData<Boolean> = immersiveMode

    /**
     * Registered while the fragment is constructed, as the Activity Result API requires
     * registration before the fragment starts. Success needs both entries of STORAGE_PERMISSION
     * reported as true; anything else opens the shared storage permission dialog. The retry saves
     * currentAsset, the asset on the page shown when the result arrives.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { grantResults ->
        if (grantResults[STORAGE_PERMISSION[0]] == true && grantResults[STORAGE_PERMISSION[1]] == true) {
            // Successful request after requesting permissions.
            saveAsset(currentAsset)
        } else {
            // Permissions were not granted
            viewModel.showPermissionsDialog(PermissionType.Storage)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // May be null; scrollToEntry then leaves the pager on its first page unless some
        // attachment matches.
        currentEntryId = arguments?.getString(CURRENT_ENTRY_ID)
        // API 33 and later use the typed getSerializable; older versions use the untyped form and
        // a safe cast. filterIsInstance drops any element that is not a FileAsset, and a missing
        // argument yields an empty list.
        attachments = ArrayList(arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(
                    ATTACHMENT_LIST,
                    ArrayList::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(ATTACHMENT_LIST) as? ArrayList<*>
            }
        }?.filterIsInstance<FileAsset>() ?: emptyList())

        // setStyle must run before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NORMAL, R.style.smi_full_screen_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.smi_attachment_viewer_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Safe cast: if the view is another type, rootView stays null and the background and inset
        // changes are skipped.
        rootView = view.findViewById<View>(R.id.attachment_viewer_dialog) as? ConstraintLayout
        viewPager = view.findViewById(R.id.image_view_pager)

        // The pager is set up once viewPager is found, since setupPager reads it and scrolls it.
        setupPager()

        setupToolbarAndNav()

        // The initial false value is delivered once the fragment starts, so the dialog opens with
        // system bars and toolbars shown. If the dialog or its window does not exist yet, the
        // change is skipped.
        immersiveModeState.observe(this@AttachmentViewerDialog) { shouldShowImmersiveMode ->
            val dialog = dialog ?: return@observe
            val window = dialog.window ?: return@observe
            if (shouldShowImmersiveMode) {
                hideSystemUi(window)
            } else {
                showSystemUi(window)
            }
        }
    }

    /**
     * Helper method to save the asset. This will check for permissions and save the file to the
     * device.
     *
     * @param fileAsset asset to be saved.
     */
    private fun saveAsset(fileAsset: FileAsset?) {
        // Only images and PDFs can be saved; any other asset type or null is logged and nothing
        // else happens.
        if (fileAsset is FileAsset.ImageAsset || fileAsset is FileAsset.PdfAsset) {
            val context = requireContext()
            // If the permissions are already held the file is written at once; otherwise the
            // launcher's callback calls saveAsset again after the user answers.
            if (ConversationFragment.hasPermissions(context, STORAGE_PERMISSION)) {
                saveImage(fileAsset)
            } else {
                permissionLauncher.launch(STORAGE_PERMISSION)
            }
        } else {
            logger.log(
                Level.INFO,
                "Cannot save file with entryId: ${fileAsset?.id} to media storage"
            )
        }
    }

    /** Switches to in-app/full-screen view */
    private fun hideSystemUi(window: Window) {
        // Hide toolbars
        toolbar?.visibility = View.GONE
        bottomNav?.visibility = View.GONE

        // Change background color to the image viewer background.
        rootView?.apply {
            // Replaces the partly transparent chat background with the viewer color while bars are
            // hidden.
            setBackgroundColor(
                ResourcesCompat.getColor(
                    resources,
                    R.color.smi_image_viewer_background,
                    null
                )
            )

            // The controller acts on this window, with the root view as the view it uses.
            val windowInsetsControllerCompat = WindowInsetsControllerCompat(window, this)

            // Hide status bar and navigation bar. Means app takes a full screen.
            windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars())
            // Display cutouts are hidden as well as the system bars; showSystemUi shows only the
            // system bars again.
            windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.displayCutout())

            // Allow the user to swipe the status/navigation back (if they want)
            windowInsetsControllerCompat.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    /**
     * The listener is an anonymous object whose Parcelable methods write nothing, so a parceled
     * copy carries no state.
     */
    private fun setupPager() {
        val imageListener = object : ImageListener {
            override fun dismissView() {
                dismiss()
            }

            override fun toggleImmersiveMode() {
                this@AttachmentViewerDialog.toggleImmersiveMode()
            }

            override fun toggleViewPagerInteraction(enableUserInput: Boolean) {
                setViewPagerInteraction(enableUserInput)
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
            }
        }

        // The adapter receives an array copy of the list, this fragment and the listener that
        // pages use to reach the dialog.
        val adapter =
            AttachmentViewerViewPagerAdapter(attachments.toTypedArray(), this, imageListener)
        viewPager.adapter = adapter
        // Runs before the page callback is registered, so scrollToEntry sets currentAsset itself
        // for the first page.
        scrollToEntry()
        viewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Example: if pages 0 and 1 belong to entry A and page 2 to entry B, swiping
                    // to page 2 makes jump-to target B and download or share act on that page's
                    // asset.
                    currentEntryId = attachments[position].parentEntryId
                    currentAsset = attachments[position]
                }
            }
        )
    }

    /**
     * Switches back to conversation view and restores the regular, partly transparent chat
     * background color.
     */
    private fun showSystemUi(window: Window) {
        // Show toolbars
        toolbar?.visibility = View.VISIBLE
        bottomNav?.visibility = View.VISIBLE

        // Restore the regular background color
        rootView?.apply {
            setBackgroundColor(
                ResourcesCompat.getColor(resources, R.color.smi_chat_background, null)
            )
            // 179 out of 255 leaves the chat background about 70 percent opaque.
            background.alpha = 179

            val windowInsetsControllerCompat = WindowInsetsControllerCompat(window, this)
            // Show status bar and navigation bar, For a regular color background
            windowInsetsControllerCompat.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * Writes the asset's local file to shared storage; GIFs and PDFs are copied as they are and
     * other images are re-encoded.
     */
    private fun saveImage(attachmentItem: FileAsset) {
        FileUtil.createDirectory(requireContext())
        // An asset whose file has not been downloaded is not saved and no toast is shown.
        val file = attachmentItem.file ?: return

        // Save image to camera roll (MediaStore) if on Q+.
        val isThumbnailBitmapLoaded: OutputStream? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later images go to Pictures through the Images collection, and
                // PDFs go to Download through the Downloads collection.
                val isImage = attachmentItem is FileAsset.ImageAsset

                // Where the asset should be saved.
                val assetDirectoryType =
                    if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_DOWNLOADS

                val assetType = if (isImage) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI
                }

                val resolver = requireContext().contentResolver
                // A null resolver, or a failed insert further down, gives no stream, and the later
                // write is skipped.
                if (resolver == null) {
                    null
                } else {
                    // Set up the saved image
                    val contentValues = ContentValues().apply {
                        // The display name and MIME type come from the asset, and RELATIVE_PATH
                        // picks the folder chosen above.
                        put(MediaStore.MediaColumns.DISPLAY_NAME, attachmentItem.name)
                        put(MediaStore.MediaColumns.MIME_TYPE, attachmentItem.mimeType)
                        put(MediaStore.MediaColumns.RELATIVE_PATH, assetDirectoryType)
                    }

                    // Creates the media store entry
                    val imageUri = resolver.insert(
                        assetType,
                        contentValues
                    )

                    // The stream writes into the new MediaStore entry and is closed by the use
                    // blocks below.
                    imageUri?.let { resolver.openOutputStream(it) } // output stream to media store
                }
            } else {
                // For API < 29
                val assetDirectory: File? = when (attachmentItem) {
                    is FileAsset.ImageAsset -> {
                        // Before Android 10 the file is written straight into a public folder,
                        // named after the local file rather than the asset's name.
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    }
                    is FileAsset.PdfAsset -> {
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    }
                    else -> {
                        null
                    }
                }
                // Then save it in a file
                FileOutputStream(File(assetDirectory, file.name))
            }

        try {
            // Non-GIF images are decoded and written as JPEG at quality 100; GIFs take the byte
            // copy path so their animation is kept.
            if (attachmentItem is FileAsset.ImageAsset && !attachmentItem.isGif()) {
                val bitmapSaved = BitmapFactory.decodeFile(file.absolutePath)
                isThumbnailBitmapLoaded?.use { outputStream ->
                    bitmapSaved.compress(
                        Bitmap.CompressFormat.JPEG,
                        100,
                        outputStream
                    )
                }

            } else {
                // This branch copies the bytes and closes the stream once written.
                isThumbnailBitmapLoaded?.use { it.write(file.readBytes()) }
            }

            // The toast text also goes to accessibility services through showToast.
            showToast(requireContext().getString(R.string.smi_image_saved_message))
        } catch (e: Exception) {
            // Any exception from decoding, compressing or writing is logged as a warning and no
            // toast is shown.
            logger.log(Level.WARNING, "Save Image Failed: ${e.message}")
        }
    }

    /**
     * Uses the application context for the toast and the fragment's root view for the
     * accessibility announcement.
     */
    private fun showToast(toastMessage: String) =
        Toast.makeText(activity?.applicationContext, toastMessage, Toast.LENGTH_SHORT).apply {
            show()
        }.also {
            // Announce the toast message for a11y service
            view?.announceForAccessibility(toastMessage)
        }

    private fun toggleImmersiveMode() {
        // Null or false becomes true, and true becomes false.
        immersiveMode.value = immersiveModeState.value != true
    }

    private fun scrollToEntry() {
        // Picks the first attachment of the entry; for example, if the entry owns items 3 and 4,
        // the pager opens on 3. When nothing matches, the result is -1 and the pager stays on page
        // 0.
        val currentAssetIndex = attachments.indexOfFirst { it.parentEntryId == currentEntryId }
        if (currentAssetIndex != -1) {
            // false jumps straight to the page without a smooth scroll animation.
            viewPager.setCurrentItem(currentAssetIndex, false)
            currentAsset = attachments[currentAssetIndex]
        }
    }

    private fun setViewPagerInteraction(enabled: Boolean) {
        // Called by pages through ImageListener to block or allow swiping between attachments.
        viewPager.isUserInputEnabled = enabled
    }

    private fun setupToolbarAndNav() {
        bottomNav = view?.findViewById(R.id.bottom_nav_menu)
        // Menu clicks go to onBottomNavItemSelected.
        bottomNav?.setOnItemSelectedListener(::onBottomNavItemSelected)
        toolbar = view?.findViewById(R.id.default_toolbar)
        toolbar?.navigationIcon =
            ResourcesCompat.getDrawable(resources, R.drawable.smi_action_dismiss, null)
        // The dismiss icon set above closes the dialog.
        toolbar?.setNavigationOnClickListener(::onCloseClicked)
    }

    /**
     * Returns true for every item, which tells the menu to accept the selection.
     */
    private fun onBottomNavItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            // Hands the shown page's entry id to the shared view model; nothing happens while it
            // is null.
            R.id.action_jump_to -> {
                currentEntryId?.let {
                    viewModel.jumpTo(it)
                }
            }
            R.id.action_download -> {
                currentAsset?.let {
                    saveAsset(it)
                }
            }
            R.id.action_share -> {
                currentAsset?.let {
                    share(it)
                }
            }
        }
        return true
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Opens a share menu for the provided [fileAsset]
     */
    private fun share(fileAsset: FileAsset?) {
        // An asset whose file has not been downloaded has nothing to share, so nothing happens.
        if (fileAsset?.file == null) return
        // Builds an ACTION_SEND intent that carries the asset's file as a content URI.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            val fileName: String? = fileAsset?.file?.name ?: "*/*"

            // The MIME type is guessed from the file name's extension and may be null if it is not
            // recognized.
            type = URLConnection.guessContentTypeFromName(fileName)
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The authority is the package name plus a fixed suffix; FileProvider throws
            // IllegalArgumentException if no provider with that authority is declared or the path
            // is outside its configured paths.
            val uri = context?.let {
                FileProvider.getUriForFile(
                    it,
                    "${it.packageName}.com.salesforce.android.smi.ui",
                    File(fileAsset?.file?.path ?: "")
                )
            }
            putExtra(Intent.EXTRA_STREAM, uri)
        }
        // Shows the system chooser with an empty title.
        startActivity(Intent.createChooser(shareIntent, ""))
    }

    companion object {
        private val TAG = AttachmentViewerDialog::class.java.name

        const val CURRENT_ENTRY_ID = "CURRENT_ENTRY_ID"

        const val ATTACHMENT_LIST = "ATTACHMENT_LIST"

        /**
         * On Android 10 and later the array is empty, because MediaStore inserts into the app's
         * own entries need no storage permission; earlier versions need both write and read
         * access.
         */
        val STORAGE_PERMISSION: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf()
        } else {
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }

        /**
         * The list is put in the Bundle as a Serializable, so its elements must serialize when the
         * arguments are saved.
         */
        fun newInstance(
            attachments: ArrayList<FileAsset>,
            entryId: String?
        ): AttachmentViewerDialog {
            return AttachmentViewerDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ATTACHMENT_LIST, attachments)
                    // A null entry id is stored as is, and the dialog then opens on the first
                    // page.
                    putString(CURRENT_ENTRY_ID, entryId)
                }
            }
        }
    }

    /**
     * Listener for the imageView clicks. This interface is Parcelable because
     * it's an inner class inside a Fragment(i.e a dialog here) which is not a
     * Parcelable object.
     *
     * However the custom Views we create after inflating layout from the adapter, will need this
     * callback. Therefore, this will help in sending this interface to those views.
     */
    internal interface ImageListener : Parcelable {
        /**
         * Dismisses the Image Dialog
         */
        fun dismissView()

        /**
         * Enables full screen Image view
         */
        fun toggleImmersiveMode()

        /**
         * Enables/Disables Interactions with View Pager
         *
         * @param enableUserInput True for enabling, False for disabling
         */
        fun toggleViewPagerInteraction(enableUserInput: Boolean)
    }
}
