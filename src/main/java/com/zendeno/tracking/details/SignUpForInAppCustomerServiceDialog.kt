/*
 * Builds a dialog asking the user to sign up for in-app customer service, with a message chosen by
 * country. The positive button calls continueClicked, and cancel carries no listener, so it only
 * closes the dialog without any callback.
 */
package com.zendeno.tracking.details

import android.app.Dialog
import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.common.utils.ZendeNoCountry
import com.zendeno.common.translations.R as translationsR

fun getSignUpForInAppCustomerServiceDialog(
    context: Context,
    country: ZendeNoCountry,
    continueClicked: () -> Unit,
): Dialog =
    MaterialAlertDialogBuilder(context)
        .setTitle(translationsR.string.support_sign_up_for_in_app_customer_service_dialog_title)
        .setMessage(
            when (country) {
                // Sweden and Denmark share one subtitle, while Finland gets a separate logged-out
                // text instead.
                ZendeNoCountry.Sweden -> translationsR.string.support_sign_up_for_in_app_customer_service_dialog_subtitle
                ZendeNoCountry.Denmark -> translationsR.string.support_sign_up_for_in_app_customer_service_dialog_subtitle
                ZendeNoCountry.Finland -> translationsR.string.support_fi_loggedOut_text
            }
        )
        .setPositiveButton(translationsR.string.continue_action) { _, _ ->
            continueClicked()
        }
        .setNegativeButton(translationsR.string.cancel, null)
        .create()
