/*
 * Runs ML Kit barcode detection on CameraX analysis frames, processing at most one frame per
 * SCAN_INTERVAL_MS and dropping the rest. analyze checks the time since the last processed frame,
 * builds a scanner client for the formats set in the options, and passes it the frame's media
 * image with its rotation. Non-empty results go to onBarcodesDetected. The frame and the scanner
 * client are closed together when the detection task completes.
 */
package app.jallevan.scan

import org.threeten.bp.LocalDateTime
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import logging.ErrorLogger
import org.threeten.bp.temporal.ChronoUnit

internal class BarcodeAnalyzer(
    private val onBarcodesDetected: (List<Barcode>) -> Unit,
) : ImageAnalysis.Analyzer {

    /**
     * Start time of the last frame that passed the interval check; null before the first frame, so
     * the first frame is always processed.
     */
    private var lastScanTime: LocalDateTime? = null

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        val now: LocalDateTime = LocalDateTime.now()

        // With lastScan at 0 ms and now at 600 ms, the gap is 600 and the frame is skipped; at
        // 1000 ms the gap equals the interval and the frame is processed.
        val shouldProcess: Boolean = lastScanTime
            ?.let { lastScan: LocalDateTime ->
                ChronoUnit.MILLIS.between(lastScan, now) >= SCAN_INTERVAL_MS
            }
            ?: true

        // Skipped frames are closed so CameraX can deliver later ones, and lastScanTime stays
        // unchanged.
        if (!shouldProcess) {
            imageProxy.close()
            return
        }

        // When the proxy holds no image, it is closed at once, yet lastScanTime still advances.
        imageProxy.image?.let { mediaImage ->
            val options: BarcodeScannerOptions = BarcodeScannerOptions.Builder()
                .setBarcodeFormats(259)
                .build()

            // A new client is created for each processed frame and is closed in the completion
            // listener below.
            val scanner = BarcodeScanning.getClient(options)
            scanner
                .process(
                    InputImage.fromMediaImage(
                        mediaImage,
                        imageProxy.imageInfo.rotationDegrees
                    )
                )
                .addOnSuccessListener { barcodes: List<Barcode> ->
                    if (barcodes.isNotEmpty()) {
                        onBarcodesDetected(barcodes)
                    }
                }
                .addOnFailureListener { e: Exception ->
                    ErrorLogger.log("Failed to initialize barcode scanner: $e")
                }
                .addOnCompleteListener {
                    // The completion listener runs after both success and failure, so the frame is
                    // released only once ML Kit has finished reading its image.
                    imageProxy.close()
                    scanner.close()
                }
        } ?: imageProxy.close()

        // This is set when the frame is submitted, not when detection finishes, so the interval is
        // measured between frame arrival times.
        lastScanTime = now
    }

    companion object {
        // Minimum time between two analysed frames
        private const val SCAN_INTERVAL_MS = 1000L
    }
}
