/*
 * Describes one letter code with its stamp, expiry, shipment type, weight and whether it is used.
 */
package app.checkout

import com.zendeno.ost.data.Weight
import org.threeten.bp.LocalDate

data class LetterCodeItem(
	val stampId: String,
	val code: String,
	val validUntil: LocalDate,
	val daysUntilExpiry: Int,
	val shipmentType: LetterCodeList,
	val weight: Weight,
	val isUsed: Boolean
) {
	/**
	 * Splits the code into 4-character rows, so "ABCDEFGHIJ" becomes "ABCD", "EFGH" and "IJ" on
	 * three lines.
	 */
	val codeSummary = code.chunked(4).joinToString("\n")
}
