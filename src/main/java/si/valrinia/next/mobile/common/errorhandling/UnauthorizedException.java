/*
 * Signals rejected or missing authorization as an HttpException carrying the given message.
 */
package si.valrinia.next.mobile.common.errorhandling;

import cz.msebera.android.httpclient.HttpException;

/**
 * 
 * Unauthorized access exception
 *
 */

public class UnauthorizedException extends HttpException {

    public UnauthorizedException(String message) {
        super(message);
    }

}
