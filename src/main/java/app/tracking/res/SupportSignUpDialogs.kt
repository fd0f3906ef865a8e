/*
 * Builds a dialog that prompts a logged-out user to sign up for in-app customer service. Continue
 * runs the callback, and Cancel only dismisses. The dialog is returned unshown.
 */
package app.tracking.res

import android.app.Dialog
import android.content.Context
import app.core.SupportedCountry
import app.resources2.StringIds
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun createSupportSignUpDialog(
    context: Context,
    country: SupportedCountry,
    continueClicked: () -> Unit,
): Dialog = MaterialAlertDialogBuilder(context)
    .setTitle(StringIds.support_sign_up_for_in_app_customer_service_dialog_title)
    .setMessage(StringIds.support_loggedOut_text)
    .setPositiveButton(StringIds.continue_action) { _, _ ->
        continueClicked()
    }
    .setNegativeButton(StringIds.cancel, null)
    .create()
