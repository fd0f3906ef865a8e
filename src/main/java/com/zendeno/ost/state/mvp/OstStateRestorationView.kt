/*
 * Marker view interface for the state-restoration presenter; it declares no members.
 */
package com.zendeno.ost.state.mvp

import com.melsanor.apputils.common.mvp.PresenterView

interface OstStateRestorationView : PresenterView
