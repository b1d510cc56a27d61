// Stand-in for the searchrt domain library's ResultInfo: the server reply {"code", "message", "data"}
// that Gson fills by field name.
package com.searchrt.shufang.domain;

public class ResultInfo<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
