package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.squareup.moshi.JsonClass

/**
 * Choices response format for a message.
 */
public sealed interface ChoicesResponseFormat : MessageFormat {
  /**
   * Narrowed so every response format reports a ChoicesResponseFormatType, not just any
   * FormatType.
   */
  override val formatType: ChoicesResponseFormatType

  /**
   * Format types for a Choices response format.
   */
  public enum class ChoicesResponseFormatType : MessageFormat.FormatType {
      Selections;

      /**
       * Lookup is by exact, case-sensitive constant name, so "selections" yields null rather than
       * Selections.
       */
      public companion object : MessageFormat.FormatType.EnumValueTypeHelper<ChoicesResponseFormatType> {
          // Returns the constant with the given name, or null when there is none.
          override fun enumValueOfOrNull(name: String): ChoicesResponseFormatType? =
              values().firstOrNull { it.name == name }
      }
  }

  /**
   * A selections list for Choices format.
   */
  @JsonClass(
      generateAdapter = true,
  )
  public class ChoicesResponseSelectionsFormat(
    public val selectedOptions: List<OptionItem.SelectionsOptionItem>,
  ) : ChoicesResponseFormat {
      /**
       * Fixed per class and not a constructor parameter, so the generated adapter neither reads
       * nor writes it.
       */
      override val formatType: ChoicesResponseFormatType = ChoicesResponseFormatType.Selections
  }
}
