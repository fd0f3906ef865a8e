/*
 * Holds a remote configuration with its timestamp; construction copies the configuration with that
 * timestamp and patches the copy's pre-chat fields before exposing it.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListField
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class RemoteConfigurationResponse(
    embeddedServiceConfig: RemoteConfiguration,
    val timestamp: Long
) {

    // Links each choice-list field of the first form to its choice list and flags the hidden fields as hidden.
    val embeddedServiceConfig: RemoteConfiguration = embeddedServiceConfig.copy(timestamp = timestamp).also { config ->
        val choiceListConfiguration = config.choiceListConfiguration
        // A missing first form yields null and skips both passes, while a first form of another
        // type throws ClassCastException; fields whose id matches no list keep their current
        // choice list, and the first matching list wins.
        val preChatConfiguration = config.forms.firstOrNull() as PreChatConfiguration?

        preChatConfiguration?.formFields
            ?.filterIsInstance<ChoiceListField>()
            ?.forEach { choiceListField ->
                choiceListConfiguration
                    ?.choiceList
                    ?.firstOrNull { it.choiceListId == choiceListField.choiceListId }
                    ?.let { choiceList ->
                        choiceListField.choiceList = choiceList
                    }
            }

        preChatConfiguration?.hiddenFormFields?.forEach { hiddenField ->
            hiddenField.hidden = true
        }
    }
}
