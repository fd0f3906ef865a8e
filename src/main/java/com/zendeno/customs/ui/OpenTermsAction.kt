/*
 * Starts the terms screen for customs terms in view mode, building its intent from the given
 * Context.
 */
package com.zendeno.customs.ui

import android.content.Context
import com.zendeno.terms.TermsMode
import com.zendeno.terms.TermsType
import com.zendeno.terms.ui.TermsActivity

internal class OpenTermsAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = TermsActivity.newIntent(context, TermsType.Customs, TermsMode.View)
        context.startActivity(intent)
    }
}
