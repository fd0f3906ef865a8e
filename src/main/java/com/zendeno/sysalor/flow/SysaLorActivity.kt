package com.zendeno.sysalor.flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import bankid.BankIdComponent
import app.injection.ComponentBuilder
import app.injection.ComponentFactory
import bankid.showBankIdAuthentication
import app.sysalor.SysaLorScreen
import app.sysalor.SysaLorViewModel
import com.zendeno.data.ItemId
import logging.ErrorLogger
import ui.applyWindowInsets
import util.observeFlow

class SysaLorActivity :
    BaseSysaLorActivity(),
    ComponentFactory {

    override lateinit var bankIdComponent: BankIdComponent
    lateinit var bankIdComponentBuilder: ComponentBuilder

    private val viewModel: SysaLorViewModel by viewModels()

    private val itemId: ItemId by lazy {
        when {
            // From Android 13 the typed getParcelableExtra is used; older versions need the
            // untyped call and a cast. A missing extra throws on first access, so callers must
            // start this screen through createIntent.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getParcelableExtra("extra_collect_code_item_id", ItemId::class.java)
            else -> intent.getParcelableExtra("extra_collect_code_item_id") as? ItemId
        }!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The component is built with the view model as its module, so it must exist before
        // anything reads bankIdComponent.
        bankIdComponent = bankIdComponentBuilder.setModule(viewModel).build()

        // Every action from the view model opens BankID authentication; the action value itself is
        // ignored.
        observeFlow(viewModel.actions) {
            showBankId()
        }
        applyWindowInsets()

        setContent {
            SysaLorScreen(
                onSuccess = ::exitWithSuccess,
                onError = ::exitWithError
            )
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        ErrorLogger.log("Back press collect code")
        viewModel.submitSysaLor()
    }

    private fun exitWithError() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun exitWithSuccess() {
        // The caller gets back the same item id it passed in, under "result_item_id".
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
