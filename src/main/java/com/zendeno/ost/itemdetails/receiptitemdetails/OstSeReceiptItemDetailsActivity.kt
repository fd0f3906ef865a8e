/*
 * Shows the details of one receipt item, named by an item ID and a cart ID taken from the
 * launching intent, and serves as the view for OstSeReceiptItemDetailsPresenter. Injection here
 * runs after the base class's onCreate, and only then is the presenter tied to the activity
 * lifecycle and the header title set. onDestroy releases the shared component holder.
 */
package com.zendeno.ost.itemdetails.receiptitemdetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melsanor.apputils.appcompat.mvp.lifecycle
import com.zendeno.ost.R
import com.zendeno.ost.common.itemdetails.BaseItemDetailsActivity
import com.zendeno.ost.common.itemdetails.ItemDetailsViewModel
import com.zendeno.ost.common.itemdetails.mvp.ItemDetailsView
import com.zendeno.ost.di.component.OstComponentHolder
import com.zendeno.ost.itemdetails.receiptitemdetails.mvp.OstSeReceiptItemDetailsPresenter
import javax.inject.Inject

public class OstSeReceiptItemDetailsActivity : BaseItemDetailsActivity<OstSeReceiptItemDetailsPresenter>(), ItemDetailsView {

    @Inject
    public lateinit var presenter: OstSeReceiptItemDetailsPresenter
    /**
     * Both extras are required: the first read happens during injection, and a missing extra makes
     * the !! throw there.
     */
    private val itemIdLazy: String by lazy { intent.getStringExtra(EXTRA_ITEM_ID)!! }
    private val cartIdLazy by lazy { intent.getStringExtra(EXTRA_CART_ID)!! }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        OstComponentHolder.getComponent(this).receiptItemDetailsComponentBuilder()
            .itemId(itemId)
            .cartId(cartId)
            .build()
            .inject(this)

        presenter.lifecycle(this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")

        headerView.setTitle(getString(R.string.ost_se_receipt_item_details_title))

        recipientAddressView.setEditCallback(null)
        senderAddressView.setEditCallback(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        OstComponentHolder.release()
    }

    override fun bindViewModel(viewModel: ItemDetailsViewModel) {
        // The base class binds its part of the view model first, and then the quantity view is
        // bound from the cart item's quantity.
        super.bindViewModel(viewModel)

        quantityView.bind(viewModel.cartItem.quantity, false)
    }

    private val itemId: String
        get() = itemIdLazy

    private val cartId: String
        get() = cartIdLazy

    public companion object {

        @Suppress("ConstPropertyName")
        private const val EXTRA_ITEM_ID = "extra_item_id"

        @Suppress("ConstPropertyName")
        private const val EXTRA_CART_ID = "extra_cart_id"

        /**
         * cartId comes first in the parameters, but cartItemId is stored under EXTRA_ITEM_ID, so
         * callers must not swap the two strings.
         */
        public fun createIntent(context: Context, cartId: String, cartItemId: String): Intent {
            return Intent(context, OstSeReceiptItemDetailsActivity::class.java)
                .putExtra(EXTRA_ITEM_ID, cartItemId)
                .putExtra(EXTRA_CART_ID, cartId)
        }
    }
}
