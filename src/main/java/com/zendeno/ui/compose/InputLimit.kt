package com.zendeno.ui.compose

/** The largest number of characters a text input accepts. */
data class InputLimit(val limit: Int)
