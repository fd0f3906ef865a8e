/*
 * Marker annotation with no members, kept at runtime and tagged j_2.
 */
package com.zendeno.tracking.experiencefeedback.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import q30.j_2;

@j_2
@Retention(RetentionPolicy.RUNTIME)
public @interface SubmitTime {
}
