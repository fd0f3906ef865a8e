package com.zendeno.net.hal

/** The transformer of a [HalRelationTransformer], with the scope as first parameter. */
typealias HalRelationTransformerMethod<T> = suspend (HalScope, RemoteHalResource) -> T
