// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

/** Thrown by a handler to refuse a call: becomes return_code/return_message (form, kobe) or code/msg (erp). */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public static final String NOT_LOGGED_IN = "008001";
    public static final String BAD_LOGIN = "100001";
    public static final String NO_SUCH_USER = "100002";
    public static final String NO_SHOP_ACCESS = "100003";
    public static final String BAD_SMS_CODE = "100005";
    public static final String BAD_PARAM = "100007";

    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError notLoggedIn() {
        return new ApiError(NOT_LOGGED_IN, "Login expired, please log in again");
    }

    public static ApiError badParam(String message) {
        return new ApiError(BAD_PARAM, message);
    }
}
