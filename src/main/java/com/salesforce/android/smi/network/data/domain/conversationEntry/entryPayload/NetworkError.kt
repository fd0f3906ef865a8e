/*
 * Declares CustomException as an alias for Exception, annotated with e_2.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import b60.e_2

@e_2
typealias CustomException = Exception
