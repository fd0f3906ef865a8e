package com.zendeno.collo.validate

/** Why a key's code is checked: CREATE, the key was just registered. */
enum class ValidationType {
    CREATE,
}
