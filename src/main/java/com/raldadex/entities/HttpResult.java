package com.raldadex.entities;

/**
 * Outcome of a server call kept as plain data (it is stored as JSON in the preferences): the HTTP
 * status code, or -1 for a local failure, and the result text (the reply as JSON, or the server's
 * error message).
 */
public class HttpResult {

    private int status_code;
    private String result;

    public HttpResult() {
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
