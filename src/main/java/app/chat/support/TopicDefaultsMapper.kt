/*
 * Returns a copy of the given preferences with supportChatActive set to false and every other
 * field kept.
 */
package app.chat.support

import app.preferences.Preferences

object TopicDefaultsMapper {

    fun copyWithDefaults(it: Preferences): Preferences {
        return it.copy(
            supportChatActive = false,
        )
    }
}
