/*
 * Signals a server-side failure as an HttpException carrying the given message.
 */
package si.valrinia.next.mobile.common.errorhandling;

import cz.msebera.android.httpclient.HttpException;

/**
 * 
 * Server error exception
 *
 */

public class ServerErrorException extends HttpException {

    public ServerErrorException(String message) {
        super(message);
    }

}
