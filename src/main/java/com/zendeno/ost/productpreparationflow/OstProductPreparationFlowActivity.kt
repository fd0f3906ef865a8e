/*
 * Hosts the product preparation flow as one fragment container, with the presenter deciding which
 * step fragment is shown. The view methods here are driven by the presenter: show a step, show
 * loading, show an error, or finish with a result. The dependency component is built and held
 * through ComponentHolder for as long as the activity lives, and it is released in onDestroy. The
 * back press is handed to the presenter rather than handled by the activity.
 */
package com.zendeno.ost.productpreparationflow

import android.app.Dialog
import android.os.Bundle
import com.melsanor.apputils.appcompat.mvp.attach
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.base.ui.BaseActivity
import com.zendeno.base.ui.BaseFragment
import com.zendeno.common.utils.ActivityUtils
import com.zendeno.ost.productpreparationflow.mvp.Country
import com.zendeno.ost.productpreparationflow.mvp.OstProductPreparationFlowPresenter
import com.zendeno.ost.productpreparationflow.mvp.OstProductPreparationFlowView
import com.zendeno.ost.productpreparationflow.product.dk.DkProductStepFragment
import com.zendeno.ost.productpreparationflow.product.se.SeProductStepFragment
import com.zendeno.ost.productpreparationflow.steps.details.ProductDetailsFragment
import com.zendeno.ost.productpreparationflow.steps.sender.SenderStepFragment
import com.zendeno.progressbar.LoadingDialog
import com.zendeno.shipping.R
import com.zendeno.shipping.di.preparation.ComponentHolder
import com.zendeno.shipping.setup.ActivityInstaller
import java.io.IOException
import javax.inject.Inject

class OstProductPreparationFlowActivity : BaseActivity(), OstProductPreparationFlowView {

    private lateinit var loadingDialog: Dialog

    lateinit var component: ProductPreparationComponent

    @Inject
    lateinit var presenter: OstProductPreparationFlowPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to happen before super.onCreate, which restores any fragments, so that
        // presenter and component are already set at that point.
        component = ComponentHolder.get(this).productPreparationBuilder().build()
        component.inject(this)
        super.onCreate(savedInstanceState)

        // The presenter's state is saved and restored through the saved state registry under this
        // key.
        presenter.attach(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        loadingDialog = LoadingDialog(this)

        setContentView(R.layout.activity_base)
        ActivityUtils.setUpToolbar(this)

        ActivityInstaller.install(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        loadingDialog.dismiss()
        // This releases the component built in onCreate, so the next activity instance gets a
        // fresh one.
        ComponentHolder.release()
    }

    override fun onBackPressed() {
        // The presenter moves one step back or cancels the flow, and cancelling ends with
        // finishWithResult(false).
        presenter.goBack()
    }

    override fun showError(throwable: Throwable) {
        loadingDialog.dismiss()
        // IOException counts as a network failure; any other throwable gets the generic message.
        val errorMessage = if (throwable is IOException) {
            R.string.error_message_network
        } else {
            R.string.error_message_generic
        }
        MaterialAlertDialogBuilder(this)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.info_dialog_ok, null)
                .show()
    }

    override fun showProductDetailsStep() {
        // The step subject replays its latest value on every view attach. This check keeps an
        // already-shown step from being replaced, which would otherwise lose its fragment state.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) is ProductDetailsFragment) {
            return
        }

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.fragment_container, ProductDetailsFragment())
        ft.commit()
    }

    override fun showSenderStep() {
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) is SenderStepFragment) {
            return
        }

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.fragment_container, SenderStepFragment())
        ft.commit()
    }

    override fun finishWithResult(success: Boolean) {
        // A successful flow returns RESULT_OK to the caller, and a cancelled flow returns
        // RESULT_CANCELED.
        setResult(if (success) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    override fun showProductStep() {
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) is ProductStepFragment) {
            return
        }

        // The country fixed by the model picks the step fragment: DK gets the DK variant and SE
        // gets the SE variant.
        val productStepFragment: BaseFragment = when (presenter.country) {
            Country.DK -> DkProductStepFragment()
            Country.SE -> SeProductStepFragment()
        }

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.replace(R.id.fragment_container, productStepFragment)
        ft.commit()
    }

    override fun showLoading() {
        loadingDialog.show()
    }
}
