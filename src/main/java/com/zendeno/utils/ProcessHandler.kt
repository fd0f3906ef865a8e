/*
 * Declares one no-argument method, triggerRebirth, whose behavior is left to implementers.
 */
package com.zendeno.utils

interface ProcessHandler {
    fun triggerRebirth()
}
