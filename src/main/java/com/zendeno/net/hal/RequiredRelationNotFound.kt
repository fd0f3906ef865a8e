/*
 * Exception whose message names a relation expected but received as null.
 */
package com.zendeno.net.hal

public class RequiredRelationNotFound(relationName: String) : Exception(
    "Flex relation '$relationName' is considered required but got null",
)
