/*
 * On each call, asks the dangerous goods view model for its more-information link and hands it,
 * with the context, to tryOpenUri on the Compose UriHandler.
 */
package com.zendeno.ost.productpreparationflow

import android.content.Context
import androidx.compose.ui.platform.UriHandler
import com.zendeno.ost.dangerousgoods.DangerousGoodsListViewModel
import com.zendeno.ui.compose.extensions.tryOpenUri

internal class MoreInformationLinkAction(private val uriHandler: UriHandler,
                                         private val context: Context,
                                         private val viewModel: DangerousGoodsListViewModel) : Function0<Unit> {
    override fun invoke() {
        // The link is read when invoked, not at construction, so each call uses the view model's
        // current value.
        uriHandler.tryOpenUri(context, viewModel.moreInformationLink())
    }
}
