/*
 * Enumerates three flow steps, each matching one show method of ElleDorView.
 */
package com.zendeno.tracking.search.mvp

internal enum class ElleDorStep {
    SEARCH, SHOW_DIRECTION_PICKER, SHOW_NAME_CHANGER
}
