/*
 * Forwards the FCM token from each preferences value downstream, skipping values whose token is
 * null; repeated tokens are emitted again.
 */
package app.chat.support

import app.preferences.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringFlowCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        value.fcmToken?.let { downstream.emit(it) }
    }
}
