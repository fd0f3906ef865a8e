/*
 * Opens the extra button link from the current more-information dialog, after passing it through
 * withHttpsScheme, with tryOpenUri and the given context.
 */
package com.zendeno.ost.customs.ui

import android.content.Context

import androidx.compose.ui.platform.UriHandler

import com.zendeno.ui.compose.extensions.tryOpenUri

internal class OpenMoreInfoLinkAction(
    private val uriHandler: UriHandler,
    private val context: Context,
    private val state: CustomsDeclarationState
) : () -> Unit {

    override fun invoke() {
        // dialogData is read at call time and must then be MoreInformationData, otherwise the cast
        // throws.
        uriHandler.tryOpenUri(
            context = context,
            uri = (state.dialogData as DialogData.MoreInformationData).moreInformation.extraButtonLink.withHttpsScheme()
        )
    }
}
