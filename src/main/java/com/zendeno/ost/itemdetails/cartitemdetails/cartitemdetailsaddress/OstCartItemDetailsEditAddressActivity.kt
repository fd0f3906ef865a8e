/*
 * Hosts a single fragment for editing a cart item's address, choosing between sender editing and
 * the recipient address screen by an Intent flag. Callers start it through createIntent, which
 * stores the cart item id and the flag under the private keys that onCreate reads back. onCreate
 * then builds the chosen fragment for that id in R.id.fragment_container, before
 * ActivitySetup.afterCreate runs.
 */
package com.zendeno.ost.itemdetails.cartitemdetails.cartitemdetailsaddress

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zendeno.common.utils.ActivityUtils
import com.zendeno.core.activity.BaseActivity
import com.zendeno.ost.itemdetails.cartitemdetails.cartitemdetailsaddress.recipient.RecipientAddressFragment
import com.zendeno.ost.itemdetails.cartitemdetails.cartitemdetailsaddress.sender.EditAddressFragment
import com.zendeno.ostfeature.R
import com.zendeno.ostfeature.setup.ActivitySetup

public class OstCartItemDetailsEditAddressActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)

        ActivityUtils.setUp(this)

        val supportFragmentManager = supportFragmentManager
        val transaction = supportFragmentManager.m()

        // The !! throws NullPointerException when the activity is launched without the id extra,
        // so an Intent not built by createIntent crashes here.
        val cartItemId = intent.getStringExtra(EXTRA_CART_ITEM_ID)!!
        // A missing flag defaults to true and shows EditAddressFragment. Only an explicit false
        // selects RecipientAddressFragment.
        val fragmentToAdd = if (intent.getBooleanExtra(SHOULD_EDIT_SENDER, true))
            EditAddressFragment.newInstance(cartItemId)
        else
            RecipientAddressFragment.newInstance(cartItemId)

        transaction.r(R.id.fragment_container, fragmentToAdd)
        transaction.i()

        ActivitySetup.afterCreate(this)
    }

    public companion object {

        /**
         * Both keys are private, so createIntent is the only way to set them correctly.
         */
        private const val EXTRA_CART_ITEM_ID: String = "cart_item_id"
        private const val SHOULD_EDIT_SENDER: String = "should_edit_sender"

        public fun createIntent(context: Context, cartItemId: String, shouldEditSender: Boolean): Intent {
            return Intent(context, OstCartItemDetailsEditAddressActivity::class.java).apply {
                putExtra(EXTRA_CART_ITEM_ID, cartItemId)
                putExtra(SHOULD_EDIT_SENDER, shouldEditSender)
            }
        }
    }
}
