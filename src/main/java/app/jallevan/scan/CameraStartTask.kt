/*
 * A Runnable that binds a preview to the given lifecycle, adding barcode analysis when
 * onBarcodeValue is set. It then passes a TorchToggle for the bound camera to onTorchReady.
 * startCamera posts it when that function is not already running on the main thread.
 */
package app.jallevan.scan

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import logging.ErrorLogger
import java.util.concurrent.ExecutorService

internal class CameraStartTask(
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val onBarcodeValue: ((String) -> Unit)?,
    private val lifecycleOwner: LifecycleOwner,
    private val cameraSelector: CameraSelector,
    private val onTorchReady: ((TorchControl) -> Unit)?,
    private val view: PreviewView,
    private val executor: ExecutorService,
) : Runnable {

    override fun run() {
        var preview: Preview = Preview.Builder().build().apply {
            setSurfaceProvider(view.surfaceProvider)
        }

        // The task is created only from the future's listener, so the future has already completed
        // and get() does not wait.
        val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
        try {
            // Removes every use case previously bound to this provider before the new ones are
            // bound.
            cameraProvider.unbindAll()

            val camera: Camera = onBarcodeValue?.let {
                val analyzer = BarcodeAnalyzer(BarcodeValueForwarder(it))
                // Analysis frames run on executor, and KEEP_ONLY_LATEST drops frames that arrive
                // while the analyzer is still busy.
                val imageAnalysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
                imageAnalysis.setAnalyzer(executor, analyzer)
                cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageAnalysis)
            } ?: cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview)

            // This is reached only when binding succeeds; on an exception the error is logged and
            // onTorchReady is never called.
            onTorchReady?.invoke(TorchToggle(camera))
        } catch (e: Exception) {
            ErrorLogger.log("Failed to initialize camera: $e")
        }
    }
}
