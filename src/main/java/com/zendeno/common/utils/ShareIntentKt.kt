package com.zendeno.common.utils

import android.content.Intent

/**
 * A share sheet for a plain-text link or message. Stood nowhere in the tree; the tracking list
 * shares its codes and links through it (as an extension and as a function).
 */
fun String.getShareIntent(): Intent = getShareIntent(this)

@JvmName("shareIntentOf")
fun getShareIntent(text: String): Intent =
    Intent.createChooser(
        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
        null,
    )
