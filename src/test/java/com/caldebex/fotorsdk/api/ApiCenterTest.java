/*
 * Robolectric tests of the SDK's request layer. Recorder keeps what each callback received, which
 * shows how server error codes and missing endpoints are reported. The other tests check how
 * request signatures are built and that a JSON body whose Content-Type names no charset is decoded
 * as UTF-8.
 */
package com.caldebex.fotorsdk.api;

import static com.caldebex.fotorsdk.SvcTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.blankj.utilcode.util.EncryptUtils;
import com.caldebex.fotorsdk.SvcTestSupport;
import com.caldebex.fotorsdk.account.pojo.UserInfoResp;
import com.caldebex.fotorsdk.net.volley.SignedGsonRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ApiCenterTest {

    /**
     * Each field holds the last value its callback received and stays null if that callback never
     * ran.
     */
    private static class Recorder<T> extends ResponseCallback<T> {
        T data;
        String failure;
        String error;

        @Override
        public void onSuccessed(T data) {
            this.data = data;
        }

        @Override
        public void onFailure(String code) {
            failure = code;
        }

        @Override
        public void onError(String code, String message) {
            error = code;
        }
    }

    @Test
    public void aServerCodeOtherThan000FailsWithThatCodeAndNoAnswerFailsWith1000() {
        Application app = SvcTestSupport.start();
        Recorder<UserInfoResp> refused = new Recorder<>();
        ApiRequests.getUserInfo(app, "no-such-token", refused);
        // The wait is on error, and both failure and error must then hold the server's "401" with
        // no data.
        waitUntil(() -> refused.error != null);
        assertEquals("401", refused.failure);
        assertEquals("401", refused.error);
        assertNull(refused.data);

        Recorder<SimpleModel> missing = new Recorder<>();
        // An endpoint the backend does not serve; the expected failure code is "1000".
        ApiCenter.get(app, UrlBuilder.getHttpUrl("www.mainland-site.example/", "api/no/such/endpoint"), missing, SimpleModel.class);
        waitUntil(() -> missing.error != null);
        assertEquals("1000", missing.failure);
    }

    @Test
    public void theSignatureIsOverTheSortedParamsTokenTimestampAndSecret() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("b", "2");
        params.put("a", "1");
        String expected = EncryptUtils.encryptMD5ToString("a=1&b=2&token=t&timestamp=5&secret=YOUR_API_SECRET").toLowerCase();
        // "b" is put before "a", yet the expected string starts a=1&b=2. So the params are sorted
        // by key, then token, timestamp and secret follow, and the MD5 is compared as lowercase
        // hex.
        assertEquals(expected, ApiCommonParams.sign("t", params, "5"));
        String withoutToken = EncryptUtils.encryptMD5ToString("a=1&b=2&timestamp=5&secret=YOUR_API_SECRET").toLowerCase();
        // With a null token, the token pair is left out of the signed string.
        assertEquals(withoutToken, ApiCommonParams.sign(null, params, "5"));
    }

    @Test
    public void aJsonAnswerWhoseTypeNamesNoCharsetIsReadAsUtf8() {
        SvcTestSupport.start();
        // var keeps the anonymous subclass's type, so its parse method, which calls the protected
        // parseNetworkResponse, can be called from the test.
        var request = new SignedGsonRequest<SimpleModel>(Request.Method.GET, "https://x.example/api", null, SimpleModel.class, null, null) {
            SimpleModel parse(byte[] body) {
                return parseNetworkResponse(new NetworkResponse(body, Collections.singletonMap("Content-Type", "application/json"))).result;
            }
        };
        // Volley's header parsing falls back to ISO-8859-1 when no charset is named; this expects
        // the Chinese text to come back intact, that is, read as UTF-8.
        assertEquals("你好", request.parse("{\"data\":\"你好\"}".getBytes(StandardCharsets.UTF_8)).data);
    }
}
