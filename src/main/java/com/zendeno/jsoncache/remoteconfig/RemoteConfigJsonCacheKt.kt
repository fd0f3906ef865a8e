/*
 * Holds the name of the remote config JSON file, which RemoteConfigJsonCache passes to its base
 * cache.
 */
@file:JvmName("RemoteConfigJsonCacheKt")

package com.zendeno.jsoncache.remoteconfig

internal const val REMOTE_CONFIG_JSON = "remote-config.min.json"
