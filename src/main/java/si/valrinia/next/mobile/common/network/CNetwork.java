/*
 * Reads the whole body of the URL in GGlobals.IP_ADDRESS_SERVER as text in the default encoding
 * and returns it trimmed. The call blocks, and Android forbids network access on the main thread,
 * so it must run off it.
 */
package si.valrinia.next.mobile.common.network;

import java.io.InputStream;
import java.net.URL;

import org.apache.commons.io.IOUtils;

import si.valrinia.next.mobile.common.misc.GGlobals;

public class CNetwork {

    /**
     * The device's public address as the lookup service tells it, or null when it can't be reached.
     */
    public static String getGlobalIPAddress() {
        try (InputStream in = new URL(GGlobals.IP_ADDRESS_SERVER).openStream()) {
            return IOUtils.toString(in, GGlobals.DEFAULT_ENCODING).trim();
        } catch (Exception e) {
            return null;
        }
    }
}
