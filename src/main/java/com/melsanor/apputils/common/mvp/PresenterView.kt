package com.melsanor.apputils.common.mvp

/**
 * Marker for the view side of a [Presenter]: an Activity, Fragment or other UI component that a
 * presenter is attached to between [Presenter.attach] and [Presenter.detach].
 */
interface PresenterView
