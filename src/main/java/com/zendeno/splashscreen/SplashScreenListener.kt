/*
 * Callback that a host implements to learn that the splash screen has finished.
 */
package com.zendeno.splashscreen

interface SplashScreenListener {
    fun onSplashScreenDone()
}
