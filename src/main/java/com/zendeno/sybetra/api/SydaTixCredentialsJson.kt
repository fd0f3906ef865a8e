package com.zendeno.sybetra.api

import kotlinx.serialization.encodeToString
import serializers.JsonConfig

/**
 * The credentials as JSON text, in the same serialized shape SybeTraCodec reads back
 * (RemoteSydaTixCredentials with its locker); the share link carries it as its data parameter.
 * Stood nowhere in the tree; its callers (the list and details share data) import it from here.
 */
internal fun RemoteSydaTixCredentials.toStringifiedJson(): String = JsonConfig.json.encodeToString(this)
