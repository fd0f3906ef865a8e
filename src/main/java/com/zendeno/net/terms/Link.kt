/*
 * Mutable, serializable title and URL pair, compared by both fields.
 */
package com.zendeno.net.terms

import kotlinx.serialization.Serializable

/**
 * Decoding needs both fields, since neither has a default.
 */
@Serializable
data class Link(var title: String, var url: String)
