/*
 * Holds one fixed numeric service identifier as a shared constant.
 */
package api.constants;

public abstract class ApiConstants {
    public static final Long SERVICE_ID = 70000340L;
}
