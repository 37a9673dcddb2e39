/*
 * Listens once, on a background thread, for a UDP announcement of the local service, so the
 * caller's thread never blocks. The socket binds to every interface on the port from
 * GLocalServicePort and waits at most 5 s for one datagram. The sender's text is split into an
 * address and a port. Results go back through aAuthentication on the UI thread:
 * onServiceDiscoverySuccess with both parts, or a toast and progressClose when nothing usable
 * arrives.
 */
package si.valrinia.next.mobile.android.api;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

import si.valrinia.next.mobile.android.security.AAuthentication;
import si.valrinia.next.mobile.common.misc.persistent_preferences.GLocalServicePort;

public class ServiceDiscoverer {
    final static String TAG = "ServiceDiscoverer_K";

    public static void discoverLocalService(final AAuthentication aAuthentication) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int port = GLocalServicePort.Get();

                InetAddress group = null;
                try {
                    group = InetAddress.getByName("0.0.0.0");
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }

                // Datagrams longer than 1500 bytes are cut to this size.
                byte[] buf = new byte[1500];

                DatagramPacket packet = new DatagramPacket(buf, buf.length);

                DatagramSocket dataGramSocket = null;
                try {
                    // The socket is created unbound so that address reuse is set before bind; this
                    // lets other sockets bound to the same port receive alongside it.
                    dataGramSocket = new DatagramSocket(null);
                    dataGramSocket.setReuseAddress(true);
                    dataGramSocket.bind(new InetSocketAddress("0.0.0.0", port));
                    dataGramSocket.setSoTimeout(5 * 1000);
                } catch (SocketException e) {
                    e.printStackTrace();
                }
                Runnable unsuccessful = new Runnable() {
                    @Override
                    public void run() {
                        aAuthentication.showToast("Service discovery unsuccessful");
                        aAuthentication.progressClose();
                    }
                };
                // After 5 s without data, receive throws SocketTimeoutException, an IOException,
                // and the attempt ends with the failure callback; there is no second try.
                try {
                    dataGramSocket.receive(packet);
                } catch (IOException e) {
                    e.printStackTrace();
                    aAuthentication.runOnUiThread(unsuccessful);
                    return;
                }
                // The broadcast message has the form "ip:port"
                String msg = new String(buf, 0, packet.getLength());
                String ip = null;
                String sslPort = null;
                if (msg.length() > 0) {
                    String[] parts = msg.split(":");
                    ip = parts[0];
                    sslPort = parts.length > 1 ? parts[1] : null;
                    Log.d("SERVICE_DISCOVERY", "Received message '" + msg + "' from " + packet.getAddress() + ":" + packet.getPort());
                    dataGramSocket.close();
                }
                if (sslPort == null) {
                    aAuthentication.runOnUiThread(unsuccessful);
                    return;
                }

                final String finalIp = ip;
                final String finalSslPort = sslPort;
                aAuthentication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aAuthentication.onServiceDiscoverySuccess(finalIp, finalSslPort);
                    }
                });
            }
        });
        thread.start();
    }
}
