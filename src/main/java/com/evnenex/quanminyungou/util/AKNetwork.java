/*
 * Walks every network interface, and each address on it, in enumeration order. It returns the
 * first address that is not loopback and belongs to the requested family. If the interfaces cannot
 * be listed, it logs the exception and returns null.
 */
package com.evnenex.quanminyungou.util;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network helpers.
 */
public class AKNetwork {

    /**
     * The device's first non-loopback address, IPv4 or IPv6 as asked, or null when it has none.
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address.isLoopbackAddress()) continue;
                    String host = address.getHostAddress();
                    boolean isIPv4 = host.indexOf(':') < 0;
                    if (useIPv4 && isIPv4) {
                        return host;
                    } else if (!useIPv4 && !isIPv4) {
                        // The scope after '%' is cut off, so "fe80::1%wlan0" returns "fe80::1".
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException ends the walk, and the method then returns null.
            AKLog.e("AKNetwork", e.toString());
        }
        return null;
    }

    private AKNetwork() {
    }
}
