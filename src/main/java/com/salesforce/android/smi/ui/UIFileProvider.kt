/*
 * An empty FileProvider subclass that adds nothing to the inherited behavior.
 */
package com.salesforce.android.smi.ui

import androidx.core.content.FileProvider

internal class UIFileProvider: FileProvider() {
}
