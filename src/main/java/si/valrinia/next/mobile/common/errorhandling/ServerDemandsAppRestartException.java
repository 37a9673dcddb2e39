/*
 * Carries no message or cause, so handlers can tell it from other throwables only by its type.
 */
package si.valrinia.next.mobile.common.errorhandling;

/**
 * Checked, but not an Exception: callers catch Exception before this type.
 */
public class ServerDemandsAppRestartException extends Throwable {

    public ServerDemandsAppRestartException() {
        super();
    }

}
