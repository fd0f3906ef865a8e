/*
 * Collects the relation names that the HAL transformers use to look up embedded or linked
 * resources, such as schema and rules for rule sets.
 */
package com.zendeno.jalravex.api

internal object JalraVexRelation {
    const val RETURN_INSTRUCTIONS = "returnInstructions"
    const val REQUIRED_RETURN_INSTRUCTIONS = "requiredReturnInstructions"
    const val SCHEMA = "schema"
    const val RULES = "rules"
    const val PICKUP_FROM_SENDER = "pickupFromSender"
    const val RETURN_INSTRUCTION = "returnInstruction"
    const val OPTIONAL_RETURN_INSTRUCTIONS = "optionalReturnInstructions"
    const val RETURN_OPTIONS_RULE_SET = "returnOptionsRuleSet"
    const val PICKUP_FROM_SENDER_RETURN_OPTIONS = "pickupFromSenderReturnOptions"
    /**
     * Has the same string as LOCALITY_VALUES, so both match one key and swapping them changes
     * nothing at runtime.
     */
    const val PROOF_OF_PICKUP_RULE_VALUES = "values"
    const val RETURN_SELECTION_LINK = "selection"
    const val CANCELLATION = "cancellation"
    const val CARRY_OUT = "carryout"
    const val LOCALITIES = "localities"
    const val LOCALITY_TEXT = "text"
    const val LOCALITY_TEXT_TRANSLATIONS = "textTranslations"
    const val LATEST_SELECTION = "latestSelection"
    const val LOCALITY_VALUES = "values"
}
