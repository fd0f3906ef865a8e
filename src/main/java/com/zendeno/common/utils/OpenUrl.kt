package com.zendeno.common.utils

import android.content.Context
import android.net.Uri
import app.core.IntentUtils

/**
 * Opens the link in an app that can show it, usually the browser. Returns false when there is no
 * context any more or no app takes the link.
 */
fun Context?.openUrl(uri: Uri): Boolean = this != null && IntentUtils.openUrl(this, uri)
