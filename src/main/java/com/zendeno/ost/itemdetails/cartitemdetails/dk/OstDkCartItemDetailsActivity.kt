/*
 * Shows a cart item's details as a list and opens the address editing screen from it. onCreate
 * builds a dependency component for the cart item id and injects the presenter before calling
 * super.onCreate. It then wires the presenter through the mvp helper and sets up the toolbar and
 * RecyclerView. The presenter delivers data through showCartItems, which passes the items to the
 * adapter's controller. The adapter's click callback launches
 * OstCartItemDetailsEditAddressActivity with an item id and a sender/recipient flag. onDestroy
 * clears ComponentHolder.
 */
package com.zendeno.ost.itemdetails.cartitemdetails.dk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melsanor.apputils.appcompat.mvp.mvp
import com.zendeno.common.utils.ActivityUtils
import com.zendeno.core.activity.BaseActivity
import com.zendeno.core.analytics.Analytics
import com.zendeno.core.analytics.Screen
import com.zendeno.core.decoration.ItemDividerDecoration
import com.zendeno.core.decoration.ListSpacingDecoration
import com.zendeno.ost.itemdetails.cartitemdetails.cartitemdetailsaddress.OstCartItemDetailsEditAddressActivity
import com.zendeno.ost.itemdetails.cartitemdetails.dk.contract.CartItemDetailsPresenter
import com.zendeno.ost.itemdetails.cartitemdetails.dk.contract.CartItemDetailsView
import com.zendeno.ostfeature.R
import com.zendeno.ostfeature.di.holder.ComponentHolder
import com.zendeno.ostfeature.session.OstSession
import com.zendeno.ostfeature.setup.ActivitySetup

internal class OstDkCartItemDetailsActivity : BaseActivity(), CartItemDetailsView {

    /**
     * Assigned by the inject call in onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: CartItemDetailsPresenter
    /**
     * Created in onCreate. showCartItems reaches its controller through a cast.
     */
    private lateinit var cartItemAdapter: CartItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // The !! throws NullPointerException if the extra is missing, so launch this activity only
        // through createIntent.
        val cartItemId = intent.getStringExtra(EXTRA_CART_ITEM_ID)!!
        // Injection runs before super.onCreate, so presenter is already assigned when base-class
        // code in super.onCreate runs.
        ComponentHolder.get(this).cartItemDetailsComponentBuilder().cartItemId(cartItemId).build().inject(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_ost_dk_cart_item_details)
        ActivityUtils.setUp(this)

        OstSession.refresh()
        Analytics.trackScreen(Screen.OstCartProductDetails)

        // The string is the key for presenter state in savedStateRegistry. Changing it means state
        // saved under the old key is not found.
        mvp(presenter, this, lifecycle, savedStateRegistry, "com.melsanor.apputils.PRESENTER_STATE")

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Tapping the toolbar navigation icon behaves the same as the back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        setTitle(R.string.ost_cart_item_details_toolbar)
        supportActionBar?.let {
            it.s(true)
        }

        // The adapter supplies an item id and a flag, and this callback forwards them unchanged to
        // createIntent. true opens sender editing, and false opens the recipient address screen.
        cartItemAdapter = CartItemAdapter(this) { cartItemId, shouldEditSender ->
            val intent =
                OstCartItemDetailsEditAddressActivity.createIntent(
                    this@OstDkCartItemDetailsActivity,
                    cartItemId,
                    shouldEditSender
                )
            startActivity(intent)
        }

        findViewById<RecyclerView>(R.id.recycler_view).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = cartItemAdapter
            it.h(ListSpacingDecoration.create(it.context))
            it.h(ItemDividerDecoration.create(it.context))
        }

        ActivitySetup.afterCreate(this)
    }

    /**
     * Clears ComponentHolder on every destroy, including configuration changes; a recreated
     * activity injects again in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        ComponentHolder.clear()
    }

    /**
     * The cast throws ClassCastException if the adapter's controller is any other type.
     */
    override fun showCartItems(viewModel: CartItemDetailsViewModel) {
        (cartItemAdapter.controller as CartItemAdapter.Controller).setItems(this, viewModel.items)
    }

    companion object {
        private const val EXTRA_CART_ITEM_ID = "extra_cart_item_id"

        /**
         * Puts the id under the private key that onCreate reads with !!.
         */
        fun createIntent(
            context: Context,
            cartItemId: String
        ) = Intent(context, OstDkCartItemDetailsActivity::class.java).apply {
            putExtra(EXTRA_CART_ITEM_ID, cartItemId)
        }
    }
}
