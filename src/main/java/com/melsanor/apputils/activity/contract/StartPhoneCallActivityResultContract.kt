/*
 * Turns a phone number into a tel: intent that either opens the dialer or places the call
 * directly, and returns the raw result unchanged.
 */
package com.melsanor.apputils.activity.contract

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

public object StartPhoneCallActivityResultContract : ActivityResultContract<StartPhoneCallActivityResultContract.Arguments, ActivityResult>() {

	override fun createIntent(context: Context, input: Arguments): Intent {
		// DIAL only fills in the dialer, while CALL places the call at once, which Android allows
		// only when the app holds the CALL_PHONE permission.
		val action = when (input.mode) {
			Arguments.Mode.DIAL -> Intent.ACTION_DIAL
			Arguments.Mode.CALL -> Intent.ACTION_CALL
		}
		// fromParts encodes the number as the URI's scheme-specific part.
		val uri = Uri.fromParts("tel", input.phoneNumber, null)
		return Intent(action, uri)
	}

	override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult = ActivityResult(resultCode, intent)

	@Suppress("BooleanPropertyInConstructor")
	public data class Arguments(
		val phoneNumber: String,
		val mode: Mode = Mode.DIAL,
	) {

		public enum class Mode {
			DIAL,
			CALL,
		}
	}
}
