/*
 * Hosts SysaLorScreen and reports its outcome to the caller as an activity result. createIntent
 * stores the ItemId under the extra that itemId later reads back. On success that same id is
 * returned under result_item_id; on error the result is only RESULT_CANCELED, with no data. The
 * view model receives BankID tokens through the component built in onCreate, and each emission of
 * its openBankID flow opens BankID authentication.
 */
package com.zendeno.sysalor.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.zendeno.bankid.authentication.BankIdComponent
import com.zendeno.bankid.authentication.BankIdComponentBuilder
import com.zendeno.bankid.authentication.BankIdComponentProvider
import app.injection.showBankIdAuthentication
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import com.zendeno.data.ItemId
import logging.ErrorLogger
import core.applyWindowInsets
import app.util.observeFlow

@AndroidEntryPoint
class SysaLorActivity :
    Hilt_SysaLorActivity(),
    BankIdComponentProvider {

    override lateinit var bankIdComponent: BankIdComponent
    @Inject lateinit var bankIdComponentBuilder: BankIdComponentBuilder

    private val viewModel: SysaLorViewModel by viewModels()

    /**
     * Lazy, so the intent is read only on first use, which is a successful exit. API 33+ uses the
     * typed getter. A missing or non-ItemId extra throws on the !!.
     */
    private val itemId: ItemId by lazy {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getParcelableExtra("extra_collect_code_item_id", ItemId::class.java)
            else -> intent.getParcelableExtra("extra_collect_code_item_id") as? ItemId
        }!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before the openBankID observer is registered, so the lateinit component is set
        // before BankID can be shown.
        bankIdComponent = bankIdComponentBuilder.bindTokenListener(viewModel).build()

        observeFlow(viewModel.openBankID) {
            showBankId()
        }
        applyWindowInsets()

        setContent {
            SysaLorScreen(
                exitWithSuccess = ::exitWithSuccess,
                exitWithError = ::exitWithError
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ErrorLogger.log("Back press collect code")
        viewModel.onBackPressed()
    }

    private fun exitWithError() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun exitWithSuccess() {
        val data = Intent().putExtra("result_item_id", itemId)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun showBankId() {
        showBankIdAuthentication()
    }

    companion object {
        fun createIntent(context: Context, itemId: ItemId): Intent {
            return Intent(context, SysaLorActivity::class.java)
                .putExtra("extra_collect_code_item_id", itemId)
        }
    }
}
