/*
 * Adapts a Uri callback to take strings: each string is parsed with Uri.parse and the result
 * passed on.
 */
package com.zendeno.ost.productpreparationflow.productdetail.se

import android.net.Uri

private class UriStringHandler(
    private val onUri: (Uri) -> Unit,
) : (String) -> Unit {
    fun dispatchParsedUri(value: String) {
        val uri = Uri.parse(value)
        onUri(uri)
    }

    override fun invoke(value: String) {
        dispatchParsedUri(value)
    }
}
