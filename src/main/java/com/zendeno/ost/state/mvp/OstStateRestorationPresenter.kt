/*
 * Presenter contract bound to OstStateRestorationView; it adds no members of its own.
 */
package com.zendeno.ost.state.mvp

import com.melsanor.apputils.common.mvp.Presenter

interface OstStateRestorationPresenter : Presenter<OstStateRestorationView>
