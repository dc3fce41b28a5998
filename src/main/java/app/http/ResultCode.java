/*
 * Holds the result code strings that ApiObserver compares with each response's code.
 */
package app.http;

/**
 * 网络返回码
 */
public enum ResultCode {
    success("000000"),
    token_out("10005");

    private String value;

    ResultCode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
