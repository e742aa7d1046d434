/*
 * Packs IPv4 addresses into one int, either from raw address bytes or from dotted-decimal text,
 * and declares a native check that takes an address string plus a data string.
 */
package com.caldebex.fotorsdk.utils;

public class IPAddressUtils {
	
	public static int ipBytes2Int(byte[] bip) {
		int ip = 0;
		// Each byte shifts the earlier ones left by 8, so {192,168,1,1} becomes 0xC0A80101, which
		// is negative as a signed int.
		for(int i=0; i<bip.length; i++) {
			ip = ip << 8; 
			ip |= (bip[i] & 0xff); 
		}
		return ip;
	}
	
	public static int ipStr2Int(String sip) {
		int ip = 0;
        try {
            // If a part is missing or not a number, the exception ends the parsing and the bits
            // packed so far are returned. For example, "1.2" returns 258.
            String[] ips = sip.split("\\.");
            ip = Integer.parseInt(ips[0]) & 0xff;
            ip = (ip << 8)
                    | (Integer.parseInt(ips[1]) & 0xff);
            ip = (ip << 8)
                    | (Integer.parseInt(ips[2]) & 0xff);
            ip = (ip << 8)
                    | (Integer.parseInt(ips[3]) & 0xff);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return ip;
	}
	
	public native static boolean isChinaIpAddress(String ip, String ipData);
}
