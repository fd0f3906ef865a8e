package app.diffadapter

import app.logging.ErrorLogger
import java.util.RandomAccess

object ListUtils {

	/** Reports a warning if [list] is not [RandomAccess]; the list itself is returned unchanged. */
	fun <T> ensureRandomAccess(list: List<T>): List<T> {
		// For example, a LinkedList is reported but still used, and every indexed read walks the
		// list.
		if (list !is RandomAccess) {
			// An exception is built only to carry a stack trace to the logger; it is never thrown.
			ErrorLogger.report(RuntimeException(
					"The list passed to DiffUtil was not RandomAccess. " +
							"This can be bad for performance. List class: " +
							list.javaClass.simpleName
			))
		}
		return list
	}
}
