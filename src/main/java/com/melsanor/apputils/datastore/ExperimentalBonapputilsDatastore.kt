/*
 * Opt-in marker that warns callers when they use experimental datastore APIs.
 */
package com.melsanor.apputils.datastore

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
public annotation class ExperimentalBonapputilsDatastore
