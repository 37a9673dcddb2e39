/*
 * Has no message or cause; its type alone is what a handler reacts to.
 */
package si.valrinia.next.mobile.common.errorhandling;

/**
 * Checked, but not an Exception: callers catch Exception before this type.
 */
public class SessionRestartedException extends Throwable {

    public SessionRestartedException() {
        super();
    }

}
