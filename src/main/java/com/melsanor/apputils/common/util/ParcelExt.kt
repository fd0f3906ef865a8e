/*
 * Parcel helpers: booleans are stored as an int of 1 or 0, and use recycles the parcel after the
 * block, even when the block throws.
 */
package com.melsanor.apputils.common.util

import android.os.Parcel

fun Parcel.readBooleanCompat(): Boolean = readInt() != 0

inline fun <R> Parcel.use(block: (Parcel) -> R): R {
	var cause: Throwable? = null
	try {
		return block(this)
	} catch (e: Throwable) {
		cause = e
		throw e
	} finally {
		when (cause) {
			null -> recycle()
			else -> try {
				recycle()
			} catch (e: Throwable) {
				cause.addSuppressed(e)
			}
		}
	}
}

fun Parcel.writeBooleanCompat(value: Boolean) = writeInt(if (value) 1 else 0)
