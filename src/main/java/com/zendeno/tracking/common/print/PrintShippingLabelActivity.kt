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
import app.delivery.util.PdfFileSaver
import com.zendeno.app.systembars.rememberSystemBarController
import com.zendeno.app.ui.compose.LocalAppColors
import app.ui.compose.ZendeNoTheme
import com.zendeno.data.PrintShippingLabelData
import ost.helpers.DocumentUtils
import printlabel.PrintShippingLabelScreen
import printlabel.PrintShippingLabelViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PrintShippingLabelActivity : BasePrintShippingLabelActivity() {

    /**
     * Read lazily so the intent is parsed on first use inside composition, after onCreate has set
     * the intent up.
     */
    private val printData: PrintShippingLabelData by lazy {
        // The typed getter is only available from API 33 on.
        val data = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(EXTRA_PRINT_SHIPPING_LABEL_DATA, PrintShippingLabelData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(EXTRA_PRINT_SHIPPING_LABEL_DATA) as? PrintShippingLabelData
        }
        // Fails fast with a NullPointerException when the activity was started without the extra
        // or with another Parcelable type; start it only through createIntent.
        data!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ZendeNoTheme {
                val appColors = LocalAppColors.current
                val systemBarController = rememberSystemBarController()
                // Unit key runs this once when first composed; the bar colour is not reapplied if
                // the theme colours later change.
                LaunchedEffect(key1 = Unit) {
                    systemBarController.setSystemBarColor(appColors.systemBarColor)
                }
                val viewModel = hiltViewModel<PrintShippingLabelViewModel>()
                val state by viewModel.viewState.collectAsState()
                val context = LocalContext.current
                // Keyed on the label bytes, so the PDF is saved and opened once per new label, not
                // on every recomposition; null means nothing has loaded yet.
                LaunchedEffect(key1 = state.shippingLabelData) {
                    state.shippingLabelData?.also {
                        // The shipment id doubles as the file name, so a second load for the same
                        // shipment writes to the same name.
                        val fileUri = PdfFileSaver.savePdfAndGetUri(
                            bytes = it,
                            context = context,
                            fileName = printData.shipmentId,
                        )
                        DocumentUtils.openPdf(this@PrintShippingLabelActivity, fileUri)
                    }
                }
                PrintShippingLabelScreen(
                    onClose = {
                        finish()
                    },
                    loadLabel = viewModel::onPrintAtHomeClicked,
                    onSendLinkClicked = viewModel::onShareClicked,
                    outgoingCode = printData.outgoingCode,
                    printAtHomeToken = printData.shipmentId,
                    labelType = printData.outgoingCodeType,
                    recipientName = printData.recipientName,
                    uiState = state.state,
                    printAtHomeEnabled = state.isPrintAtHomeEnabled,
                )
            }
        }
    }

    companion object {

        /**
         * Must match between createIntent and the lazy reader above.
         */
        private const val EXTRA_PRINT_SHIPPING_LABEL_DATA = "extra_print_shipping_label_data"

        /**
         * The only way this activity gets its required print data; any other launcher must put the
         * same extra.
         */
        fun createIntent(context: Context, printShippingLabelData: PrintShippingLabelData): Intent {
            return Intent(context, PrintShippingLabelActivity::class.java).apply {
                putExtra(EXTRA_PRINT_SHIPPING_LABEL_DATA, printShippingLabelData)
            }
        }
    }
}
