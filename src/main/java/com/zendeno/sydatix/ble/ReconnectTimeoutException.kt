/*
 * A plain exception type carrying no message, cause or extra data.
 */
package com.zendeno.sydatix.ble

class ReconnectTimeoutException : Exception()
