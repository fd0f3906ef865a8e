/*
 * A Compose camera preview that can also feed barcode values to a callback. CameraView creates the
 * PreviewView through PreviewViewFactory and calls bindCameraPreview from AndroidView's update
 * block. bindCameraPreview creates a single-thread executor and waits for the camera provider. The
 * provider's listener runs startCamera on that executor. startCamera binds the use cases itself
 * when on the main thread, or else posts a CameraStartTask that does the same. Once binding
 * succeeds, a TorchControl for the camera goes to onTorchReady.
 */
package app.jallevan.scan

import android.content.Context
import android.view.ViewGroup
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import logging.ErrorLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import threading.ThreadChecks as MainThreadCheck
import threading.MainThreadHandler

@Composable
fun CameraView(
    modifier: Modifier = Modifier,
    onBarcodeValue: ((String) -> Unit)? = null,
    onTorchReady: ((TorchControl) -> Unit)? = null,
) {
    // CameraX opens and closes the bound camera as this owner starts and stops.
    val lifecycleOwner: LifecycleOwner = LocalLifecycleOwner.current

    // update runs after the view is created and again on recompositions that change the values it
    // reads. Each run rebinds the camera from scratch.
    AndroidView(
        factory = PreviewViewFactory,
        modifier = modifier,
        update = { previewView: PreviewView ->
            bindCameraPreview(
                view = previewView,
                lifecycleOwner = lifecycleOwner,
                onBarcodeValue = onBarcodeValue,
                onTorchReady = onTorchReady
            )
        }
    )
}

fun createPreviewView(context: Context): PreviewView = buildPreviewView(context)

fun bindCameraPreview(
    view: PreviewView,
    lifecycleOwner: LifecycleOwner,
    onBarcodeValue: ((String) -> Unit)?,
    onTorchReady: ((TorchControl) -> Unit)?
) {
    initCameraAfterViewCreated(view, lifecycleOwner, onBarcodeValue, onTorchReady)
}

private fun buildPreviewView(context: Context): PreviewView =
    PreviewView(context).apply {
        // FILL_CENTER scales the feed to cover the whole view, cropping any edges whose aspect
        // ratio differs.
        scaleType = PreviewView.ScaleType.FILL_CENTER
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )

        // COMPATIBLE makes PreviewView render through a TextureView instead of a SurfaceView.
        implementationMode = PreviewView.ImplementationMode.COMPATIBLE
    }

private fun initCameraAfterViewCreated(
    view: PreviewView,
    lifecycleOwner: LifecycleOwner,
    onBarcodeValue: ((String) -> Unit)?,
    onTorchReady: ((TorchControl) -> Unit)?
) {
    // Every call creates its own executor, used both for the provider listener and for the
    // analysis frames.
    val service: ExecutorService = Executors.newSingleThreadExecutor()
    val cameraSelector: CameraSelector = CameraSelector.Builder()
        .requireLensFacing(CameraSelector.LENS_FACING_BACK)
        .build()
    val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
        ProcessCameraProvider.getInstance(view.context)
    // The listener fires once the provider future has completed and runs startCamera on service.
    cameraProviderFuture.addListener(
        {
            startCamera(
                cameraProviderFuture,
                onBarcodeValue,
                lifecycleOwner,
                cameraSelector,
                onTorchReady,
                view,
                service
            )
        },
        service,
    )
}

@Suppress("LongParameterList")
private fun startCamera(
    cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    onBarcodeValue: ((String) -> Unit)?,
    lifecycleOwner: LifecycleOwner,
    cameraSelector: CameraSelector,
    onTorchReady: ((TorchControl) -> Unit)?,
    view: PreviewView,
    executor: ExecutorService
) {
    // This branch binds in place and mirrors CameraStartTask.run; any other thread takes the else
    // branch.
    if (MainThreadCheck.isMainThread()) {
        val preview: Preview = Preview.Builder().build().apply {
            setSurfaceProvider(view.surfaceProvider)
        }

        // The listener calls startCamera only after the future has completed, so get() returns
        // without waiting.
        val cameraProvider: ProcessCameraProvider = cameraProviderFuture.get()
        try {
            // Clears earlier bindings, including those left by a previous update call, before
            // binding the new use cases.
            cameraProvider.unbindAll()
            val camera: Camera = if (onBarcodeValue != null) {
                val analyzer: BarcodeAnalyzer =
                    BarcodeAnalyzer(BarcodeValueForwarder(onBarcodeValue))
                val imageAnalysis: ImageAnalysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                imageAnalysis.setAnalyzer(executor, analyzer)
                cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    cameraSelector,
                    preview,
                    imageAnalysis
                )
            } else {
                cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview)
            }
            // This is skipped when binding throws, because the exception is only logged.
            onTorchReady?.invoke(TorchToggle(camera))
        } catch (e: Exception) {
            ErrorLogger.log("Failed to initialize camera: $e")
        }
    } else {
        // Camera binding has to happen on the main thread
        MainThreadHandler
            .getInstance()
            .postDelayed(
                CameraStartTask(
                    cameraProviderFuture,
                    onBarcodeValue,
                    lifecycleOwner,
                    cameraSelector,
                    onTorchReady,
                    view,
                    executor
                ),
                0
            )
    }
}
