/*
 * Shows a camera preview and a search bar, turns scanned barcodes and typed text into presenter
 * calls, and applies the ViewState objects the presenter sends back. displayState is the only
 * switch for the camera: a state with cameraVisible starts CameraX through startCamera, and any
 * other state stops it. Both of those methods check cameraExecutor, so repeated calls do nothing.
 * The torch handle arrives asynchronously from CameraStartTask and is cleared on stop. The
 * presenter gets the argument's ElleDorData in onCreate before it is bound to the lifecycle, and
 * error callbacks show snackbars, two of which offer to add the tracking anyway.
 */
package com.zendeno.tracking.search.camera

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import app.jallevan.scan.CameraStartTask
import app.jallevan.scan.TorchControl
import com.google.android.material.snackbar.Snackbar
import com.melsanor.apputils.appcompat.mvp.bindToLifecycle
import com.melsanor.apputils.appcompat.ui.viewBinding
import com.zendeno.tracking.search.ElleDorData
import com.zendeno.tracking.search.ElleDorParent
import com.zendeno.tracking.search.R
import com.zendeno.tracking.search.camera.mvp.ElleDorCameraPresenter
import com.zendeno.tracking.search.camera.mvp.ElleDorCameraView
import com.zendeno.tracking.search.camera.mvp.ViewState
import com.zendeno.tracking.search.camera.mvp.cameraState
import com.zendeno.tracking.search.camera.mvp.manualState
import com.zendeno.tracking.search.databinding.FragmentElleDorCameraBinding
import com.zendeno.tracking.search.views.AddParcelSnackbar
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 * First step of the tracking search: the user scans a barcode with the camera or types the
 * shipment number. Results go to the shared search state through the presenter; the activity then
 * moves on to the next step. It can only be hosted by an activity implementing ElleDorParent.
 */
@AndroidEntryPoint
class ElleDorCameraFragment : Hilt_ElleDorCameraFragment(R.layout.fragment_tracking_search_camera),
    ElleDorCameraView {

    companion object {
        /**
         * newInstance stores the ElleDorData under this key and onCreate reads it back from the
         * same key.
         */
        private const val KEY_SEARCH_DATA = "tracking_search_data"

        /**
         * A null elleDorData is still stored, so presenter.init then receives null.
         */
        fun newInstance(elleDorData: ElleDorData?): ElleDorCameraFragment =
            ElleDorCameraFragment().apply {
                arguments = Bundle().apply { putParcelable(KEY_SEARCH_DATA, elleDorData) }
            }
    }

    @Inject
    internal lateinit var presenter: ElleDorCameraPresenter

    private val binding by viewBinding(FragmentElleDorCameraBinding::bind)

    /**
     * Non-null exactly while the camera is started; startCamera and stopCamera use it as the
     * running flag.
     */
    private var cameraExecutor: ExecutorService? = null
    /**
     * Set through CameraStartTask's onTorchReady once the camera is bound; null before that and
     * after stopCamera, which makes torch clicks do nothing.
     */
    private var torchControl: TorchControl? = null
    /**
     * Local torch state, reset to false by stopCamera so the button shows the torch off after a
     * restart.
     */
    private var torchOn = false

    /**
     * The camera step is shown only once the user has granted the camera permission.
     */
    private val cameraPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) displayState(cameraState)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails with IllegalArgumentException when the host lacks ElleDorParent; the close button
        // later relies on this check when it casts the activity without one.
        requireNotNull(activity as? ElleDorParent) { "Activity must implement ElleDorParent interface" }
        // BundleCompat reads the Parcelable in a way that works across API levels; a missing
        // arguments bundle passes null.
        presenter.init(
            arguments?.let { BundleCompat.getParcelable(it, KEY_SEARCH_DATA, ElleDorData::class.java) }
        )
        presenter.bindToLifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The done action forwards the bar's text as it is, while the add button below trims it
        // and ignores blank input.
        binding.searchBar.onDoneClickedCallback = { presenter.onManualInputProvided(it) }
        binding.searchAddButton.setOnClickListener {
            // For "  AB12 " the presenter receives "AB12"; text made only of whitespace sends
            // nothing.
            binding.searchBar.text.trim().takeIf { it.isNotEmpty() }?.let { presenter.onManualInputProvided(it) }
        }
        binding.closeButton.setOnClickListener { (activity as ElleDorParent).exitWithFailure() }
        binding.searchOpenCamera.setOnClickListener { openCamera() }
        binding.searchOpenKeyboard.setOnClickListener {
            displayState(manualState)
            binding.searchBar.showKeyboard()
        }
        binding.searchTorchButton.setOnClickListener {
            // Ignored until a torch has been reported; flips torchOn, then pushes it to the camera
            // and to the button icon.
            torchControl?.let {
                torchOn = !torchOn
                it.setTorchEnabled(torchOn)
                binding.searchTorchButton.setTorchState(torchOn)
            }
        }
    }

    override fun onDestroyView() {
        // Shuts down the executor and unbinds CameraX use cases when the view goes away, so a
        // recreated view can start a new camera instead of returning early on a stale
        // cameraExecutor.
        stopCamera()
        super.onDestroyView()
    }

    /**
     * With permission already granted the camera state is shown at once; otherwise only the
     * permission callback shows it, and only on grant.
     */
    private fun openCamera() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            displayState(cameraState)
        } else {
            cameraPermissionRequest.launch(Manifest.permission.CAMERA)
        }
    }

    private fun startCamera() {
        // Already running: another cameraVisible state must not create a second executor or camera
        // binding.
        if (cameraExecutor != null) return
        val executor = Executors.newSingleThreadExecutor()
        cameraExecutor = executor
        // CameraStartTask runs on the main thread once the provider future completes; scanned
        // values then reach presenter.onBarcodeScanned through its callback.
        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener(
            CameraStartTask(
                cameraProviderFuture = future,
                onBarcodeValue = { barcode -> presenter.onBarcodeScanned(barcode) },
                lifecycleOwner = viewLifecycleOwner,
                cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA,
                onTorchReady = { torchControl = it },
                view = binding.cameraPreview,
                executor = executor,
            ),
            ContextCompat.getMainExecutor(requireContext()),
        )
    }

    private fun stopCamera() {
        // Returns early when the camera was never started, so displayState can call this for every
        // state that hides the camera.
        val executor = cameraExecutor ?: return
        cameraExecutor = null
        torchControl = null
        torchOn = false
        // unbindAll runs on the main thread once the provider is available, while shutdown below
        // returns at once without waiting for queued work to finish.
        val cameraProvider = ProcessCameraProvider.getInstance(requireContext())
        cameraProvider.addListener(
            { cameraProvider.get().unbindAll() },
            ContextCompat.getMainExecutor(requireContext()),
        )
        executor.shutdown()
    }

    /**
     * The not-found and network-error messages both offer to add the tracking anyway for the same
     * search string.
     */
    override fun displayShipmentNotFoundMessage(searchString: String) {
        showAddAnywaySnackbar(getString(R.string.tracking_search_not_found, searchString), searchString)
    }

    override fun displayNetworkIssuesMessage(searchString: String) {
        showAddAnywaySnackbar(getString(R.string.tracking_search_network_error, searchString), searchString)
    }

    override fun displayGenericErrorMessage() {
        Snackbar.make(binding.root, R.string.tracking_search_generic_error, Snackbar.LENGTH_LONG).show()
    }

    private fun showAddAnywaySnackbar(message: String, searchString: String) {
        // lateinit lets the action lambda dismiss its own snackbar; the lambda can only run after
        // make has returned and the variable has been assigned.
        lateinit var snackbar: AddParcelSnackbar
        snackbar = AddParcelSnackbar.make(binding.root, message) {
            snackbar.dismiss()
            presenter.onAddTrackingAnywayClicked(searchString)
        }
        snackbar.show()
    }

    override fun prefillShipmentId(providedShipmentId: String) {
        binding.searchBar.text = providedShipmentId
    }

    override fun displayState(state: ViewState) {
        binding.run {
            val cameraVisibility = state.cameraVisible.toVisibility()
            cameraPreview.visibility = cameraVisibility
            cameraFocusSurface.visibility = cameraVisibility
            // Camera start and stop follow the state's visibility flag; both return early when
            // there is nothing to do.
            if (state.cameraVisible) startCamera() else stopCamera()
            // A null hint keeps whatever hint the bar already shows.
            state.searchBarHint?.let { searchBar.inputHint = getString(it) }
            searchBar.visibility = state.searchBarVisible.toVisibility()
            searchBar.progressBarVisibility = state.searchBarProgressVisible.toVisibility()
            searchBar.inputEnabled = state.searchBarInputEnabled
            if (state.searchBarInputClear) searchBar.clearText()
            searchAddButton.visibility = state.searchButtonVisible.toVisibility()
            searchTorchButton.visibility = state.torchButtonVisible.toVisibility()
            // The icon reflects torchOn, which stopCamera resets, rather than any field of the
            // state.
            searchTorchButton.setTorchState(torchOn)
            searchOpenCamera.visibility = state.openCameraButtonVisible.toVisibility()
            searchOpenKeyboard.visibility = state.openKeyboardButtonVisible.toVisibility()
            // The title always shows while the camera is hidden; with the camera visible it
            // follows hintVisible.
            searchTitle.visibility = (state.hintVisible || !state.cameraVisible).toVisibility()
            // Needs both flags; progressVisible true with progressSpinnerVisible false keeps the
            // spinner hidden.
            progressBar.visibility = (state.progressVisible && state.progressSpinnerVisible).toVisibility()
            // A hidden camera always hides the error info directly; otherwise it goes to
            // scheduleHide with hideImmediately false.
            if (state.hideBarcodeErrorInfo || !state.cameraVisible) {
                barcodeErrorInfo.hideError()
            } else {
                barcodeErrorInfo.scheduleHide(hideImmediately = false)
            }
        }
    }

    /**
     * Changes only the search bar's progress and input, leaving the rest of the last applied state
     * alone; input is disabled while progress shows.
     */
    override fun animateSearchField(showProgress: Boolean) {
        binding.searchBar.progressBarVisibility = showProgress.toVisibility()
        binding.searchBar.inputEnabled = !showProgress
    }

    /**
     * false maps to GONE rather than INVISIBLE, so hidden views take up no layout space.
     */
    private fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE
}
