/*
 * Holds a link's url with its start and end positions in the text.
 */
package com.zendeno.supportchat.messaginginapp.data

data class Link(
    val url: String,
    val start: Int,
    val end: Int
)
