/*
 * Holds two API key strings as compile-time constants.
 */
package com.zendeno.net.utils

object ApiConstants {

    const val ZENDENO_AT_API_KEY = "YOUR_ZENDENO_AT_API_KEY"
    const val ZENDENO_API_KEY = "YOUR_ZENDENO_API_KEY"
}
