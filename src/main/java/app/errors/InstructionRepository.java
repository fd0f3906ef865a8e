/*
 * Looks up and persists instruction texts by code; the three Continuation-taking methods follow
 * Kotlin's suspend convention, returning the result or a suspension marker.
 */
package app.errors;

import kotlin.coroutines.Continuation;

public interface InstructionRepository {
	String lookupText(String value);

	Object fetchInstruction(String code, Continuation continuation);

	Object saveInstruction(String code, String text, String fetchedAtIso, Continuation continuation);

	Object deleteInstruction(String code, Continuation continuation);
}
