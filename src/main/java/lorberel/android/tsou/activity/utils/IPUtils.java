/*
 * Walks every network interface and its addresses in the order the system lists them, and returns
 * the first IPv4 address that is not loopback as dotted text.
 */
package lorberel.android.tsou.activity.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's IP: its first IPv4 address that is not the loopback one, or "".
 */
public class IPUtils {

    public static String getPsdnIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to enumerate is logged and falls through to the empty-string result, so
            // callers get "" rather than an exception.
            e.printStackTrace();
        }
        return "";
    }
}
