/*
 * Holds one editable JSON entry: its type, label, text and visibility.
 */
package com.zendeno.settings.developertoolscompose.ui.json

data class JsonState(
    val type: JsonStateType,
    val title: String,
    val json: String?,
    var visible: Boolean
) {
    fun updateJson(json: String?) = copy(json = json)
}
