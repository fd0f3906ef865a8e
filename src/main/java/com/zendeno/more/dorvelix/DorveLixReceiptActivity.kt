/*
 * Shows the confirmation for a completed sign-up, reading the receipt data from a parcelable
 * intent extra set by createIntent. onCreate sends a registered app event, wires the share button
 * and fills the views. Sharing captures the window's root view as a bitmap, turns it into a
 * shareable URI and passes it to the share helper. Pressing back opens a confirmation dialog
 * instead of closing the screen.
 */
package com.zendeno.more.dorvelix

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melsanor.apputils.appcompat.ui.setupNavigation
import com.melsanor.apputils.common.ui.ShareUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.common.base.BaseActivity
import com.zendeno.common.dagger.appComponent
import com.zendeno.common.utils.ActivityUtils
import com.zendeno.common.utils.DateFormatters
import com.zendeno.events.AppEvent
import com.zendeno.more.dorvelix.binding.ActivityDorvelixReceiptBinding
import org.threeten.bp.f_2

class DorveLixReceiptActivity : BaseActivity() {

    /**
     * This getter reads the extra again on every access. It throws if the activity was started
     * without "extra_data", so launch it through createIntent.
     */
    private val receiptData get() = intent.getParcelableExtra<DorveLixReceiptData>("extra_data")!!

    private lateinit var binding: ActivityDorvelixReceiptBinding

    companion object {
        fun createIntent(context: Context, data: DorveLixReceiptData) = Intent(context, DorveLixReceiptActivity::class.java).also {
            it.putExtra("extra_data", data)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindReceipt() {
        binding.date.text = DateFormatters.dateFormatter().format(f_2.Q())
        binding.fullName.text = receiptData.fullName
        // Joins road and house number with one space; for example, "Main St" and "12" become "Main
        // St 12".
        binding.address.text = receiptData.road + " " + receiptData.houseNumber
        binding.zipcodeCity.text = receiptData.zipCode + " " + receiptData.city
        binding.placement.text = receiptData.placement
    }

    private fun shareScreenshot() {
        DorveLixReporter.reportShareReceipt()

        val bitmap = window.decorView.rootView.takeScreenshot()
        val uri = bitmap.saveToShareableUri(this)
        ShareUtils.shareImage(this, uri)
    }

    /**
     * super is not called, so the activity only closes when the dialog's button callback calls
     * finish.
     */
    override fun onBackPressed() {
        MaterialAlertDialogBuilder(this)
            .R(R.string.dorvelix_receipt_close_alert_title)
            .F(R.string.dorvelix_receipt_close_alert_message)
            .H(android.R.string.cancel, null)
            .N(R.string.dorvelix_receipt_close_alert_button) { _, _ -> finish() }
            .w()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setupWindow(this)
        binding = ActivityDorvelixReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setupNavigation()

        (appComponent() as DorveLixDependencies).appEventListener().onAppEvent(AppEvent.DORVELIX_REGISTERED)

        binding.shareButton.setOnClickListener { shareScreenshot() }
        bindReceipt()
    }
}
