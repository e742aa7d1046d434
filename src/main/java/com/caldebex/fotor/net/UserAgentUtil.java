package com.caldebex.fotor.net;

import com.caldebex.fotorsdk.api.ApiCommonParams;

public class UserAgentUtil {

    public static String getUserAgent() {
        return ApiCommonParams.buildUserAgent();
    }
}
