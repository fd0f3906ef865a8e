package com.melsanor.apputils.common.util

import com.squareup.moshi.JsonReader

/**
 * nextNull consumes the null token and returns null, so the reader advances whether or not a value
 * was present.
 */
public fun JsonReader.nextBooleanOrNull(): Boolean? = if (peek() == JsonReader.Token.NULL) nextNull() else nextBoolean()

public fun JsonReader.nextIntOrNull(): Int? = if (peek() == JsonReader.Token.NULL) nextNull() else nextInt()

public fun JsonReader.nextLongOrNull(): Long? = if (peek() == JsonReader.Token.NULL) nextNull() else nextLong()

public fun JsonReader.nextDoubleOrNull(): Double? = if (peek() == JsonReader.Token.NULL) nextNull() else nextDouble()

public fun JsonReader.nextStringOrNull(): String? = if (peek() == JsonReader.Token.NULL) nextNull() else nextString()

/**
 * Calls [block] after [JsonReader.beginArray] and call [JsonReader.endArray]
 */
public inline fun <R> JsonReader.readArray(block: JsonReader.() -> R): R {
  beginArray()
  // endArray runs only if block returns normally and fails unless block consumed every element; an
  // exception skips it.
  return block().also {
    endArray()
  }
}

/**
 * Calls [block] after [JsonReader.beginArray] and call [JsonReader.endArray],
 * or nextNull if the next token is null
 */
public inline fun <R> JsonReader.readArrayOrNull(block: JsonReader.() -> R): R? =
  if (peek() == JsonReader.Token.NULL) {
    // The null token stands in for the whole array, so block never runs.
    nextNull()
  } else {
    readArray(block)
  }

/**
 * Calls [block] after [JsonReader.beginObject] and calls [JsonReader.endObject]
 */
public inline fun <R> JsonReader.readObject(block: JsonReader.() -> R): R {
  beginObject()
  // block must read every name and value, or endObject fails.
  return block().also {
    endObject()
  }
}

/**
 * Calls [block] after [JsonReader.beginObject] and call [JsonReader.endObject],
 * or nextNull if the next token is null
 */
public inline fun <R> JsonReader.readObjectOrNull(block: JsonReader.() -> R): R? =
  if (peek() == JsonReader.Token.NULL) {
    nextNull()
  } else {
    readObject(block)
  }
