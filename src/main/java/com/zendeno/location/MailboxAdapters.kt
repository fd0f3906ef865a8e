/*
 * Exposes GeneratedMailboxAdapters as the JsonAdapter.Factory to register with Moshi.
 */
package com.zendeno.location

import com.squareup.moshi.JsonAdapter

abstract class MailboxAdapters : JsonAdapter.Factory {
  companion object {
    val factory: MailboxAdapters = GeneratedMailboxAdapters
  }
}
