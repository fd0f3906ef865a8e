/*
 * A single shared exception object with no message or cause.
 */
package com.zendeno.common.either

object BindThrowable : Exception()
