/*
 * Shares one adapter that stores PaymentStatus as a Long code.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

object PaymentStatusAdapters {
	private val paymentStatusAdapter: ColumnAdapter<PaymentStatus, Long> = object : ColumnAdapter<PaymentStatus, Long> {
		override fun decode(databaseValue: Long): PaymentStatus {
			// 0, 1 and 2 decode to Pending, Paid and Rejected; any other value, such as 3, throws.
			return when (databaseValue) {
				0L -> PaymentStatus.Pending

				1L -> PaymentStatus.Paid

				2L -> PaymentStatus.Rejected

				else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
			}
		}

		override fun encode(value: PaymentStatus): Long {
			// Mirrors decode. Because the when has no else, a new PaymentStatus entry fails to
			// compile here until it is given a code.
			return when (value) {
				PaymentStatus.Pending -> 0L

				PaymentStatus.Paid -> 1L

				PaymentStatus.Rejected -> 2L
			}
		}
	}

	fun getPaymentStatusAdapter(): ColumnAdapter<PaymentStatus, Long> {
		return paymentStatusAdapter
	}
}
