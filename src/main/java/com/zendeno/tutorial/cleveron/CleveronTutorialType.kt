/*
 * Enumerates four tutorial variants as plain constants, with no fields or methods.
 */
package com.zendeno.tutorial.cleveron

public enum class CleveronTutorialType {
    SePhotoId,
    SeSysaLor,
    SeNoIdRequired,
    Dk,
}
