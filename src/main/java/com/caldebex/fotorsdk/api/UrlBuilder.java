package com.caldebex.fotorsdk.api;

public class UrlBuilder {

    /**
     * The encode flag is ignored; the URL is always built as https.
     */
    protected static String getHttpsUrl(String baseUrl, String path, boolean encode) {
        return getAbsoluteUrl(baseUrl, path, true);
    }

    protected static String getAbsoluteUrl(String baseUrl, String path, boolean https) {
        // The backend.url setting points every host at one replacement server, which serves each
        // host under its own path prefix.
        String backendUrl = System.getProperty("backend.url");
        if (backendUrl != null) {
            return backendUrl + "/" + baseUrl + path;
        }
        // No separator is inserted, so the path must begin where the base URL ends.
        return String.format("%s://%s%s", (https ? "https" : "http"), baseUrl, path);
    }

    /**
     * Despite its name, this also always produces an https URL.
     */
    public static String getHttpUrl(String baseUrl, String path) {
        return getAbsoluteUrl(baseUrl, path, true);
    }
}
