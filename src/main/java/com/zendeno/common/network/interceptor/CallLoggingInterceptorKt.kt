package com.zendeno.common.network.interceptor

/**
 * Returns null for mob requests, otherwise the fixed mask "******".
 */
private val redactor = { _: String, isMobRequest: Boolean, _: () -> Any -> if (isMobRequest) null else "******" }
