/*
 * Declares the two app lifecycle hooks that the component callbacks implement.
 */
package com.zendeno.componentcallback.common

interface ZendeNoComponentCallback {
    fun onAppBackgrounded()
    fun onAppForegrounded()
}
