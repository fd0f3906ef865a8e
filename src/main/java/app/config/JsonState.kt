/*
 * Describes one editable JSON entry; the one-argument copy replaces only the text and keeps type,
 * title and visibility.
 */
package app.config

data class JsonState(
    val type: LocationType,
    val title: String,
    val json: String?,
    var visible: Boolean
) {
    fun copy(json: String?): JsonState {
        return JsonState(
            type = this.type,
            title = this.title,
            json = json,
            visible = this.visible
        )
    }
}
