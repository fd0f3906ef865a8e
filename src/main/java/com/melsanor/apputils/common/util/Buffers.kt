/*
 * Extension functions that write Double and Float values to Okio buffers and sinks as their raw
 * bit patterns, and read them back from a source by the reverse conversion.
 */
@file:JvmName("Buffers")

package com.melsanor.apputils.common.util

import java.io.EOFException
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource

/**
 * Raw bits keep NaN payloads, so readDouble returns exactly the value written.
 */
public fun Buffer.writeDouble(value: Double): Buffer =
    this.writeLong(java.lang.Double.doubleToRawLongBits(value))

public fun Buffer.writeFloat(value: Float): Buffer =
    this.writeInt(java.lang.Float.floatToRawIntBits(value))

public fun BufferedSink.writeDouble(value: Double): BufferedSink =
    this.writeLong(java.lang.Double.doubleToRawLongBits(value))

public fun BufferedSink.writeFloat(value: Float): BufferedSink =
    this.writeInt(java.lang.Float.floatToRawIntBits(value))

@Throws(EOFException::class)
public fun BufferedSource.readDouble(): Double =
    java.lang.Double.longBitsToDouble(this.readLong())

public fun BufferedSource.readFloat(): Float =
    java.lang.Float.intBitsToFloat(this.readInt())
