/*
 * Runs a block between matching begin and end calls on a Moshi JsonWriter and returns its result.
 */
package com.melsanor.apputils.common.util

import com.squareup.moshi.JsonWriter

public inline fun <T> JsonWriter.writeObject(block: JsonWriter.() -> T): T {
  beginObject()
  // If block throws, endObject is not called.
  return block().also {
    endObject()
  }
}

public inline fun <T> JsonWriter.writeArray(block: JsonWriter.() -> T): T {
  beginArray()
  return block().also {
    endArray()
  }
}
