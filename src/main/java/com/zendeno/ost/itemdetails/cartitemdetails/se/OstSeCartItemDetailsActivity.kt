/*
 * Shows the details of one cart item, named by the cart item ID in the launching intent, and
 * serves as the view for OstSeCartItemDetailsPresenter. onCreate builds a DI component from that
 * ID and injects the presenter before the base class's onCreate runs. It then ties the presenter
 * to the activity lifecycle and sends address edits and quantity changes to it. The presenter
 * calls back into the loading, error and quantity methods. onDestroy dismisses the dialog and
 * progress fragment it may have left open and releases the shared component holder.
 */
package com.zendeno.ost.itemdetails.cartitemdetails.se

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.melsanor.apputils.appcompat.mvp.lifecycle
import com.zendeno.ost.R
import com.zendeno.ost.common.itemdetails.BaseItemDetailsActivity
import com.zendeno.ost.di.component.OstComponentHolder
import com.zendeno.ost.itemdetails.cartitemdetails.cartitemdetailsaddress.OstCartItemDetailsEditAddressActivity
import com.zendeno.ost.itemdetails.cartitemdetails.se.mvp.OstSeCartItemDetailsPresenter
import com.zendeno.ost.itemdetails.cartitemdetails.se.mvp.OstSeCartItemDetailsView
import com.zendeno.ost.util.ActivitySetup
import com.zendeno.progressbar.ProgressBarDialogFragment
import java.io.IOException
import javax.inject.Inject

public class OstSeCartItemDetailsActivity : BaseItemDetailsActivity<OstSeCartItemDetailsPresenter>(), OstSeCartItemDetailsView {

    @Inject
    public lateinit var presenter: OstSeCartItemDetailsPresenter
    /**
     * The value is read on first access, which happens during injection in onCreate; if the intent
     * lacks EXTRA_CART_ITEM_ID, the !! throws NullPointerException.
     */
    private val cartItemIdLazy: String by lazy { intent.getStringExtra(EXTRA_CART_ITEM_ID)!! }
    private var dialog: AlertDialog? = null

    override fun hideLoading() {
        ProgressBarDialogFragment.hide(supportFragmentManager)
    }

    override fun showError(error: Throwable) {
        // An IOException maps to the network message, and every other throwable gets the generic
        // message.
        val errorMessageRes = when (error) {
            is IOException -> R.string.error_message_network
            else -> R.string.error_message_generic
        }
        // Any earlier error dialog is dismissed before the new one is stored, so the field holds
        // at most one, which onDestroy can then close.
        dialog?.dismiss()
        dialog = h.d.a.c.s.b(this)
            .F(errorMessageRes)
            .N(R.string.info_dialog_ok, null)
            .w()
    }

    override fun showLoading() {
        ProgressBarDialogFragment.show(supportFragmentManager)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        OstComponentHolder.getComponent(this).cartItemDetailsComponentBuilder()
            .cartItemId(cartItemId)
            .build()
            .inject(this)
        super.onCreate(savedInstanceState)

        presenter.lifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")
        // Both addresses open the same edit screen for this cart item; the third argument is false
        // for the recipient and true for the sender.
        recipientAddressView.setEditCallback { startActivity(OstCartItemDetailsEditAddressActivity.createIntent(this, cartItemId, false)) }
        senderAddressView.setEditCallback { startActivity(OstCartItemDetailsEditAddressActivity.createIntent(this, cartItemId, true)) }
        quantityView.setAction { parcelId, quantity -> presenter.onQuantityChanged(parcelId, quantity) }

        ActivitySetup.setUp(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
        ProgressBarDialogFragment.hide(supportFragmentManager)
        OstComponentHolder.release()
    }

    override fun showQuantity(quantity: Int) {
        quantityView.setQuantity(quantity)
    }

    private val cartItemId: String
        get() = cartItemIdLazy

    public companion object {

        @Suppress("ConstPropertyName")
        private const val EXTRA_CART_ITEM_ID = "extra_cart_item_id"

        public fun createIntent(context: Context, cartItemId: String): Intent {
            return Intent(context, OstSeCartItemDetailsActivity::class.java)
                .putExtra(EXTRA_CART_ITEM_ID, cartItemId)
        }
    }
}
