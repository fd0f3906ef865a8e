/*
 * Calls onBarcodeValue once per detected barcode in list order, skipping any barcode whose raw
 * value is null.
 */
package app.jallevan.scan

import com.google.mlkit.vision.barcode.common.Barcode

internal class BarcodeValueForwarder(
    private val onBarcodeValue: (String) -> Unit,
) : (List<Barcode>) -> Unit {

    override fun invoke(barcodes: List<Barcode>) {
        for (barcode in barcodes) {
            barcode.rawValue?.let {
                onBarcodeValue(it)
            }
        }
    }
}
