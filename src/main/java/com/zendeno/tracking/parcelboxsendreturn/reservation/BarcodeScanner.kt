/*
 * Scans camera frames for QR, Code 128 and Code 39 barcodes and reports them to the constructor
 * callback. A frame that arrives less than a second after the last accepted frame is closed
 * without scanning. Otherwise a new scanner client processes the frame, and both the frame and the
 * client are closed once processing completes. Only non-empty results reach the callback, through
 * the inner success listener.
 */
package com.zendeno.tracking.parcelboxsendreturn.reservation

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

import org.threeten.bp.LocalDateTime
import org.threeten.bp.temporal.ChronoUnit

import timber.log.Timber

internal class BarcodeScanner(
    private val onBarcodesDetected: (List<Barcode>) -> Unit,
) : ImageAnalysis.Analyzer {
    /**
     * Null until the first frame, so the first frame is never skipped.
     */
    private var lastAnalysisTime: LocalDateTime? = null

    override fun analyze(imageProxy: ImageProxy) {
        val currentTime = LocalDateTime.now()
        lastAnalysisTime?.let {
            if (ChronoUnit.MILLIS.between(it, currentTime) < OPERATION_DELAY_MS) {
                // A skipped frame must still be closed, or the analyzer gets no further frames.
                imageProxy.close()
                return
            }
        }

        imageProxy.image?.let { mediaImage ->
            val options = BarcodeScannerOptions.Builder()
                .setBarcodeFormats(
                    Barcode.FORMAT_QR_CODE,
                    Barcode.FORMAT_CODE_128,
                    Barcode.FORMAT_CODE_39,
                )
                .build()
            val scanner = BarcodeScanning.getClient(options)

            val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

            scanner.process(inputImage)
                .addOnSuccessListener(BarcodeListener())
                .addOnFailureListener { Timber.e("Failed to initialize barcode scanner: $it") }
                .addOnCompleteListener {
                    // Closing here keeps the frame valid while the asynchronous detection runs.
                    imageProxy.close()
                    scanner.close()
                }
        } ?: imageProxy.close()

        // This is set even for a frame with no image, so such frames also start a one-second
        // pause.
        lastAnalysisTime = currentTime
    }

    private inner class BarcodeListener : OnSuccessListener<List<Barcode>> {
        override fun onSuccess(barCodes: List<Barcode>) {
            handleBarcodes(barCodes)
        }

        private fun handleBarcodes(barCodes: List<Barcode>) {
            if (barCodes.isNotEmpty()) {
                onBarcodesDetected.invoke(barCodes)
            }
        }
    }

    companion object {
        private const val OPERATION_DELAY_MS = 1_000L
    }
}
