// Stand-in for com.google.firebase:firebase-config (Firebase Remote Config): the keys a real-time
// update changed.
package com.google.firebase.remoteconfig

abstract class ConfigUpdate {
    abstract val updatedKeys: Set<String>

    companion object {
        @JvmStatic
        fun create(updatedKeys: Set<String>): ConfigUpdate = object : ConfigUpdate() {
            override val updatedKeys: Set<String> = updatedKeys
            override fun toString(): String = "ConfigUpdate{updatedKeys=$updatedKeys}"
        }
    }
}
