/*
 * The packing instructions screen's presenter type, typed to PackingInstructionsView.
 */
package com.zendeno.jalravex.flow.packinginstructions.mvp

import com.melsanor.apputils.common.mvp.Presenter

interface PackingInstructionsPresenter : Presenter<PackingInstructionsView>
