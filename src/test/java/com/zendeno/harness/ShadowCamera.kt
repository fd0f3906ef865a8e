package com.zendeno.harness

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.local.LocalCamera
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.local.LocalBarcodeScanner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.util.concurrent.Executor

/**
 * The device's camera (README: Stand-ins): the analyzers the app sets on its image analysis also go to
 * the camera stand-in (LocalCamera), which hands them the frames of what it is pointed at.
 * Registered for every test in robolectric.properties.
 */
@Implements(ImageAnalysis::class)
class ShadowImageAnalysis {
    @RealObject private lateinit var real: ImageAnalysis

    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        LocalCamera.analyzerSet(real, executor, analyzer)
        reflector(ImageAnalysisReflector::class.java, real).setAnalyzer(executor, analyzer)
    }

    @ForType(ImageAnalysis::class)
    interface ImageAnalysisReflector {
        @Direct fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer)
    }

    companion object {
        /**
         * The phone has a back camera with a torch (CameraX's device implementation opens it through
         * the camera service), before the app first asks CameraX for it.
         */
        fun addBackCamera(context: Context) {
            val sizes = listOf(Size(1920, 1080), Size(1280, 720), Size(640, 480), Size(320, 240))
            val map = StreamConfigurationMapBuilder.newBuilder().apply {
                sizes.forEach { size ->
                    listOf(ImageFormat.PRIVATE, ImageFormat.YUV_420_888).forEach { addOutputSize(it, size) }
                }
            }.build()
            val c = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(c).apply {
                set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
                set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
                set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
                set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
                set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
                set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 1920, 1080))
                set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map)
            }
            shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("0", c)
            shadowOf(context.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true)
        }
    }
}

/** The device's barcode detector (README: Stand-ins): ML Kit's scanner is the stand-in LocalBarcodeScanner. */
@Implements(BarcodeScanning::class)
object ShadowBarcodeScanning {
    @JvmStatic @Implementation
    fun getClient(): BarcodeScanner = LocalBarcodeScanner()

    @JvmStatic @Implementation
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = LocalBarcodeScanner()
}
