// Stands in for ML Kit's barcode detector, whose model is native code of the device (the bundled
// library loads it for Android's ABIs, the thin one from Play services): neither runs on this host.
// A plain stand-in for the device part: it reads the code that the camera stand-in (LocalCamera)
// prints in a frame's luminance plane (its leading printable bytes) and reports it as one Code 128
// barcode; a blank frame gives none. The harness routes BarcodeScanning.getClient here.
package com.google.mlkit.vision.barcode.local

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.Image
import com.google.android.gms.common.Feature
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.odml.image.MlImage
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.interfaces.Detector
import java.nio.ByteBuffer

class LocalBarcodeScanner : BarcodeScanner {
    override fun process(image: InputImage): Task<List<Barcode>> = Tasks.forResult(read(image.planes?.firstOrNull()?.buffer ?: image.byteBuffer))

    override fun process(image: Image, rotation: Int): Task<List<Barcode>> = Tasks.forResult(read(image.planes.firstOrNull()?.buffer))

    override fun process(image: Image, rotation: Int, matrix: Matrix): Task<List<Barcode>> = process(image, rotation)

    override fun process(buffer: ByteBuffer, width: Int, height: Int, rotation: Int, format: Int): Task<List<Barcode>> = Tasks.forResult(read(buffer))

    override fun process(bitmap: Bitmap, rotation: Int): Task<List<Barcode>> = Tasks.forResult(emptyList())

    override fun process(image: MlImage): Task<List<Barcode>> = Tasks.forResult(emptyList())

    override fun getDetectorType() = Detector.TYPE_BARCODE_SCANNING

    override fun getOptionalFeatures(): Array<Feature> = emptyArray()

    override fun close() = Unit

    private fun read(luminance: ByteBuffer?): List<Barcode> {
        val bytes = luminance?.duplicate() ?: return emptyList()
        val code = buildString {
            while (bytes.hasRemaining()) {
                val b = bytes.get().toInt()
                if (b !in 0x21..0x7e) break
                append(b.toChar())
            }
        }
        return if (code.isEmpty()) emptyList() else listOf(Barcode(Code128(code)))
    }

    private class Code128(private val code: String) : BarcodeSource {
        override fun getFormat() = Barcode.FORMAT_CODE_128
        override fun getValueType() = Barcode.TYPE_TEXT
        override fun getBoundingBox() = null
        override fun getCalendarEvent() = null
        override fun getContactInfo() = null
        override fun getDriverLicense() = null
        override fun getEmail() = null
        override fun getGeoPoint() = null
        override fun getPhone() = null
        override fun getSms() = null
        override fun getUrl() = null
        override fun getWifi() = null
        override fun getDisplayValue() = code
        override fun getRawValue() = code
        override fun getRawBytes() = code.toByteArray(Charsets.US_ASCII)
        override fun getCornerPoints() = null
    }
}
