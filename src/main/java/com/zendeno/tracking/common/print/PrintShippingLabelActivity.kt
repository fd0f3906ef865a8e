/*
 * Shows a shipping-label screen for one shipment, taking its print data from a Parcelable intent
 * extra built by newIntent. The composition tints the system bars, reads the view model's state
 * and passes the label's QR code, recipient name and flags to the screen. When the state gains
 * shipping-label data, it is written to a PDF file and a viewer activity is started for it.
 */
package com.zendeno.tracking.common.print

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.melsanor.apputils.activity.contract.ViewPdfActivityResultContract
import systembars.rememberSystemBarController
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.data.PrintShippingLabelData
import com.zendeno.tracking.common.writePdfFile
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PrintShippingLabelActivity : Hilt_PrintShippingLabelActivity() {

    /**
     * Read lazily on first use, which happens inside composition after the activity has its
     * intent.
     */
    private val printData: PrintShippingLabelData by lazy {
        // The typed getter is only available from API 33 on.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_PRINT_SHIPPING_LABEL_DATA, PrintShippingLabelData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(EXTRA_PRINT_SHIPPING_LABEL_DATA) as? PrintShippingLabelData
        }
        // Fails fast with a NullPointerException when the activity was started without the extra
        // or with another Parcelable type; start it only through newIntent.
        data!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ZendeNoTheme {
                val modalColor = LocalColors.current.backgroundModal
                val systemBarController = rememberSystemBarController()
                // Keyed on Unit, so the bar color is set once when this composition starts, with
                // light icons over the modal background.
                LaunchedEffect(key1 = Unit) {
                    systemBarController.setSystemBarColor(modalColor, darkIcons = false)
                }
                val viewModel = hiltViewModel<PrintShippingLabelViewModel>()
                val state by viewModel.viewState.collectAsState()
                val context = LocalContext.current
                // Keyed on the label data, so recompositions with the same value do not rewrite
                // the file, a new value reruns the effect and null does nothing.
                LaunchedEffect(key1 = state.shippingLabelData) {
                    state.shippingLabelData?.also {
                        val fileUri = it.writePdfFile(context = context, shipmentId = printData.shipmentId.id)
                        // The viewer is started with startActivity, so the contract only builds
                        // the intent and no result comes back.
                        startActivity(ViewPdfActivityResultContract.createIntent(this@PrintShippingLabelActivity, fileUri))
                    }
                }
                // Close ends the activity; the print-at-home click goes to the view model, whose
                // state drives the effect above.
                PrintShippingLabelScreen(
                    onCloseClicked = {
                        finish()
                    },
                    onPrintAtHomeClicked = viewModel::onPrintAtHomeClicked,
                    outgoingQrCode = printData.outgoingCode,
                    recipientName = printData.recipientName,
                    printAtHomeEnabled = state.printAtHomeEnabled,
                    printShippingLabelState = state.state,
                )
            }
        }
    }

    companion object {

        /**
         * Must match between newIntent and the lazy reader above.
         */
        private const val EXTRA_PRINT_SHIPPING_LABEL_DATA = "extra_print_shipping_label_data"

        /**
         * Sets the extra that printData reads.
         */
        fun newIntent(context: Context, printShippingLabelData: PrintShippingLabelData): Intent {
            return Intent(context, PrintShippingLabelActivity::class.java).apply {
                putExtra(EXTRA_PRINT_SHIPPING_LABEL_DATA, printShippingLabelData)
            }
        }
    }
}
