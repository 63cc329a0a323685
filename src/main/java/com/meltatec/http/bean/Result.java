/*
 * Generic response envelope with a code, message, payload and jumpurl; a code of 0 means success
 * for both isSuccess and checkCode.
 */
package com.meltatec.http.bean;

import com.meltatec.http.CodeStateException;

public class Result<T> {
    private int code;
    private String message;
    private T data;
    private String jumpurl;

    public void checkCode(){
        // Any nonzero code, negatives included, throws with the code and message.
        if (code != 0) {
            throw new CodeStateException(code, message);
        }

    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

}
