/*
 * Holds the store base URL, which is chosen once, when the class loads, from the logger factory's
 * DEBUG flag.
 */
package com.caldebex.fotorsdk.engine;

import com.caldebex.fotorsdk.log.FotorLoggerFactory;

public class StoreConfig {
    public static final String storeBaseUrl = FotorLoggerFactory.DEBUG ?
            "http://store-test.example/store/" :
            "http://store.example/store/v1/";
}
