package com.melsanor.apputils.common.mvp

/**
 * Marker for the model a [BasePresenter] reads its data from and sends its actions to.
 */
interface PresenterModel
