/*
 * Models a titled text with sub-sections; each sub-section's body may be null, and its bullet list
 * defaults to null.
 */
package com.zendeno.profile.dorvelix.learnmore

data class LearnMore(val heading: String, val body: String, val subData: List<SubHeading>) {
    data class SubHeading(val heading: String, val body: String?, val bulletBody: List<Body>? = null) {
        sealed class Body

        data class BodyNormal(val text: String) : Body()

        data class BodyWithBullets(val text: String) : Body()
    }

}
