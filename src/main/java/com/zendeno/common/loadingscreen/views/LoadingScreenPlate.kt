/*
 * Enumerates the three plate states: progress, check and cross.
 */
package com.zendeno.common.loadingscreen.views

enum class LoadingScreenPlate {
    Progress, Check, Cross
}
