/*
 * Pairs a title with its value, both kept as plain strings.
 */
package com.zendeno.ost.howtomeasure

data class Dimension(
    val title: String,
    val value: String,
)
