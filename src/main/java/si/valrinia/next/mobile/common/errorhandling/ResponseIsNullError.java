/*
 * Being an Error, it passes through catch (Exception) blocks and needs no throws clause.
 */
package si.valrinia.next.mobile.common.errorhandling;

/**
 * The service answered nothing that could be parsed.
 */
public class ResponseIsNullError extends Error {

    public ResponseIsNullError(String message) {
        super(message);
    }

}
