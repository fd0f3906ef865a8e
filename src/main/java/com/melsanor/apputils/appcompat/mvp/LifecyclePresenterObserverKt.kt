/*
 * Default key under which presenter state is saved and restored.
 */
@file:JvmName("LifecyclePresenterObserverKt")

package com.melsanor.apputils.appcompat.mvp

const val DEFAULT_SAVED_PRESENTER_STATE_KEY: String = "com.melsanor.apputils.PRESENTER_STATE"
