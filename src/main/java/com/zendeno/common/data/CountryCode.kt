/*
 * Wraps a code string so it is typed apart from plain strings.
 */
package com.zendeno.common.data

@JvmInline
value class CountryCode(val code: String)
