// Stands in for the phone's camera sensor (a device, not rebuilt). CameraX (camera-camera2) binds the
// app's use cases to the device's camera service, which Robolectric plays with the back camera the host
// adds; but no sensor there produces frames. This camera is pointed at a label and hands each
// ImageAnalysis that the app has bound one frame of it, through the analyzer and executor that the app
// set, as CameraX does with each frame. The frame's luminance plane carries the label's printed code,
// which the barcode detector stand-in (LocalBarcodeScanner) reads. The harness routes
// ImageAnalysis.setAnalyzer here too (registered with the analysis).
package androidx.camera.local

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.lifecycle.ProcessCameraProvider
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

object LocalCamera {
    private class Analysis(val useCase: ImageAnalysis, val executor: Executor, val analyzer: ImageAnalysis.Analyzer)

    private val analyses = CopyOnWriteArrayList<Analysis>()

    /** The app set [analyzer] on [useCase]: frames of a bound analysis go to it. */
    fun analyzerSet(useCase: ImageAnalysis, executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        analyses.removeAll { it.useCase === useCase }
        analyses += Analysis(useCase, executor, analyzer)
    }

    /** Points the camera at a label printed with [code]; returns how many bound analyses got a frame of it. */
    fun pointAt(context: Context, code: String): Int {
        val provider = ProcessCameraProvider.getInstance(context).get()
        val bound = analyses.filter { provider.isBound(it.useCase) }
        bound.forEach { it.executor.execute { it.analyzer.analyze(Frame(code.toByteArray(Charsets.US_ASCII))) } }
        return bound.size
    }

    /** A new process: no analyzers. */
    fun reset() = analyses.clear()

    private const val WIDTH = 64
    private const val HEIGHT = 48

    private class Plane(private val bytes: ByteArray, private val stride: Int, private val pixel: Int) : Image.Plane() {
        override fun getRowStride() = stride
        override fun getPixelStride() = pixel
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }

    /** A YUV_420_888 frame: the label's code in the first bytes of its luminance plane, then blank. */
    private class FrameImage(label: ByteArray) : Image() {
        private val planes = arrayOf(
            Plane(label.copyOf(WIDTH * HEIGHT), WIDTH, 1),
            Plane(ByteArray(WIDTH * HEIGHT / 4), WIDTH / 2, 1),
            Plane(ByteArray(WIDTH * HEIGHT / 4), WIDTH / 2, 1),
        )
        private val time = System.nanoTime()
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = WIDTH
        override fun getHeight() = HEIGHT
        override fun getTimestamp() = time
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        override fun getPlanes(): Array<Image.Plane> = arrayOf(*planes)
        override fun close() = Unit
    }

    private class Frame(label: ByteArray) : ImageProxy {
        private val image = FrameImage(label)
        private var crop = Rect(0, 0, WIDTH, HEIGHT)
        override fun close() = image.close()
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, WIDTH, HEIGHT) }
        override fun getFormat() = image.format
        override fun getHeight() = HEIGHT
        override fun getWidth() = WIDTH
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = image.planes.map { p ->
            object : ImageProxy.PlaneProxy {
                override fun getRowStride() = p.rowStride
                override fun getPixelStride() = p.pixelStride
                override fun getBuffer() = p.buffer
            }
        }.toTypedArray()
        override fun getImageInfo(): ImageInfo = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = image.timestamp
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) = Unit
        }
        override fun getImage(): Image = image
    }
}
