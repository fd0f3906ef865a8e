/*
 * Sends a redirect URI either to the default browser or to MaCMainActivity. The choice depends on
 * the link's "v" query parameter compared with the supported Flex API version.
 */
package com.zendeno

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zendeno.common.utils.openUrlWithDefaultBrowser

fun Activity.handleFlexLink(
  redirectUri: Uri,
  context: Context,
  supportedFlexApiVersion: Int,
) {
  // A missing or non-numeric "v" is treated as version 0.
  val linkApiVersion =
    redirectUri.getQueryParameter(
      "v",
    )?.toIntOrNull() ?: 0

  // For example, with a supported version of 2, v=3 opens the browser, while v=2 or no "v" opens
  // the app.
  if (linkApiVersion > supportedFlexApiVersion) {
    openUrlWithDefaultBrowser(
      context,
      redirectUri,
    )
  } else {
    Intent(
      this,
      MaCMainActivity::class.java,
    ).apply {
      data = redirectUri
      // The qualified this is needed because, inside apply, plain this refers to the Intent.
      this@handleFlexLink.startActivity(
        this,
      )
    }
  }
}
