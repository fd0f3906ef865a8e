/*
 * Groups strings into added, changed and removed lists, each empty by default.
 */
package com.zendeno.location

data class Diff(
    val added: List<String> = emptyList(),
    val changed: List<String> = emptyList(),
    val removed: List<String> = emptyList(),
)
