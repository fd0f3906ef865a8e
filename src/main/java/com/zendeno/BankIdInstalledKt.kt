package com.zendeno

import android.content.Context
import com.melsanor.apputils.activity.contract.ViewPlayStorePageActivityResultContract
import com.melsanor.apputils.activity.contract.startActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.common.translations.R

/**
 * Package name used both for the launch-intent check and for the Play Store page.
 */
const val BANK_ID_APPLICATION_ID = "com.bankid.bus"

/**
 * Check if BankID application is installed.
 */
fun isBankIdInstalled(context: Context) = context.packageManager.getLaunchIntentForPackage(BANK_ID_APPLICATION_ID) != null

/**
 * Display a dialog explaining that BankID app is not installed and redirect to Google PlayStore to install it.
 */
fun Context.showBankIDNotInstalledDialog(onDismiss: () -> Unit = {}) {
  // Positive opens the store page; cancel dismisses only. onDismiss runs for any dismissal,
  // including after the positive button.
  MaterialAlertDialogBuilder(this)
    .setTitle(R.string.bankid_popup_title)
    .setMessage(R.string.bankid_popup_message)
    .setPositiveButton(R.string.bankid_popup_ok) { _, _ ->
      startActivity(ViewPlayStorePageActivityResultContract, BANK_ID_APPLICATION_ID)
    }
    .setOnDismissListener {
      onDismiss()
    }
    .setNegativeButton(R.string.info_dialog_cancel, null)
    .show()
}
