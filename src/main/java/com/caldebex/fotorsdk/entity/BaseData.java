/*
 * Carries one loading result in three shapes: loading, error with the server's code and message,
 * or content holding the data. Only the data constructor sets state 3, so isContent is true only
 * for results built from data or given state 3 explicitly.
 */
package com.caldebex.fotorsdk.entity;

/**
 * A loading result handed to the screens through LiveData: state 0 loading, 2 error (with the
 * server's code and message), 3 data.
 */
public class BaseData<T> {
    public static final int STATE_LOADING = 0;
    public static final int STATE_ERROR = 2;
    public static final int STATE_CONTENT = 3;

    private final int state;
    private String code;
    private String msg;
    private T data;

    public BaseData(T data) {
        this.state = STATE_CONTENT;
        this.data = data;
    }

    /**
     * Code, message and data stay null here, so for a loading or error result getData returns
     * null.
     */
    public BaseData(int state) {
        this.state = state;
    }

    public BaseData(int state, String code, String msg) {
        this.state = state;
        this.code = code;
        this.msg = msg;
    }

    public static <T> BaseData<T> loading() {
        return new BaseData<>(STATE_LOADING);
    }

    public int getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isContent() {
        return state == STATE_CONTENT;
    }
}
