/*
 * Names the two JSON entries, each mapped to its own preference field.
 */
package com.zendeno.settings.developertoolscompose.ui.json

enum class JsonStateType {
    Branding,
    Retirement
}
