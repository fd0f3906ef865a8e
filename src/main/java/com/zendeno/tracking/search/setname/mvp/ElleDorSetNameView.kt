/*
 * Adds nothing to the base PresenterView, so the presenter has no screen-specific view calls.
 */
package com.zendeno.tracking.search.setname.mvp

import com.melsanor.apputils.common.mvp.PresenterView

internal interface ElleDorSetNameView : PresenterView
