/*
 * An IllegalStateException that carries an integer code. Equality and the hash depend only on that
 * code and the exact class.
 */
package com.meltatec.http;

public class CodeStateException extends IllegalStateException {

    int code;

    public CodeStateException(int code) {
        super();
        this.code = code;
    }

    public CodeStateException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CodeStateException that = (CodeStateException) o;

        return code == that.code;

    }

    public int getCode() {
        return code;
    }

    /**
     * Returning the code lets ResultTransformers.handleError read it through error.hashCode(); for
     * example, code 850 yields 850.
     */
    @Override
    public int hashCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
