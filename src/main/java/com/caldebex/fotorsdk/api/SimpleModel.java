package com.caldebex.fotorsdk.api;

/**
 * A response envelope whose payload is one string (a token, an URL, an id).
 */
public class SimpleModel extends BaseModel {
    public String data;

    public String getData() {
        return data;
    }
}
