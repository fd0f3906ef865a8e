/*
 * Opens the terms screen by starting TermsActivity from the held context with TermsType.Ost and
 * TermsMode.View. A new activity start is requested on every call.
 */
package com.zendeno.ost.checkoutflow.shoppingcart

import android.content.Context
import com.zendeno.terms.TermsMode
import com.zendeno.terms.TermsType
import com.zendeno.terms.ui.TermsActivity

internal class OpenTermsLambda(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(
            TermsActivity.newIntent(
                context,
                TermsType.Ost,
                TermsMode.View,
            ),
        )
    }
}
