/*
 * Declares one lookup that turns a return code string into a Flow2.
 */
package app.lookup;

import flow.Flow2;

public interface ReturnCodeSource {
    Flow2 resolve(String code);
}
