/*
 * Shares one adapter that stores VerificationMethod as a Long code.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

object UpdatedFieldAdapters {
	private val approvalStatusAdapter: ColumnAdapter<VerificationMethod, Long> = object : ColumnAdapter<VerificationMethod, Long> {
		override fun decode(databaseValue: Long): VerificationMethod {
			// 0 decodes to Otp and 1 to Approval; any other stored value, such as 2, throws
			// IllegalArgumentException.
			return when (databaseValue) {
				0L -> VerificationMethod.Otp

				1L -> VerificationMethod.Approval

				else -> throw IllegalArgumentException("Cannot find type for databaseValue $databaseValue")
			}
		}

		override fun encode(value: VerificationMethod): Long {
			// Exact inverse of decode, so both entries survive a round trip.
			return when (value) {
				VerificationMethod.Otp -> 0L

				VerificationMethod.Approval -> 1L
			}
		}
	}

	fun getApprovalStatusAdapter(): ColumnAdapter<VerificationMethod, Long> {
		return approvalStatusAdapter
	}
}
