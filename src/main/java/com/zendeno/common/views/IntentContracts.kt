/*
 * Shared intent action string constant for opening the intro.
 */
package com.zendeno.common.views

const val ACTION_OPEN_INTRO: String = "com.zendeno.OPEN_INTRO"
