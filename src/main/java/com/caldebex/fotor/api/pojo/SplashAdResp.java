/*
 * Holds the list of splash ads; toString joins each ad's toString followed by a comma and gives an
 * empty string when the list is null.
 */
package com.caldebex.fotor.api.pojo;

import com.caldebex.fotorsdk.utils.INonProguard;

import java.util.List;

public class SplashAdResp implements INonProguard {

    public List<SplashAdInfo> advertises;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (advertises != null) {
            for (SplashAdInfo adInfo : advertises) {
                builder.append(adInfo).append(",");
            }
        }
        return builder.toString();
    }
}
