/*
 * isBankIdInstalled asks the package manager for a launch intent for the com.bankid.bus package;
 * the Context extension builds a chain from the bankid_popup string ids and passes onDismiss into
 * it.
 */
package app.di

import android.content.Context
import app.resources2.StringIds
import id.b_2
import s8.c_2
import s8.e

fun isBankIdInstalled(context: Context): Boolean {
    return context.packageManager.getLaunchIntentForPackage("com.bankid.bus") != null
}

fun Context.showBankIDNotInstalledDialog(onDismiss: () -> Unit = {}) {
    b_2(this)
        .I(StringIds.bankid_popup_title)
        .z(StringIds.bankid_popup_message)
        .F(StringIds.bankid_popup_ok) { _, _ -> e(this, c_2.a, "com.bankid.bus") }
        .D { onDismiss() }
        .B(StringIds.info_dialog_cancel, null)
        .r()
}
