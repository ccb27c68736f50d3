package com.fenrivel.baselib.net.bean;

/**
 * Envelope shared by the form and kobe replies. A return_code of "000000" means success; any
 * other code comes with a message for the user in return_message. Response beans extend this
 * class and add their own data field. Gson also creates it directly for replies that carry no data.
 */
public class BaseJson {

    private String return_code;
    private String return_message;

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getReturn_message() {
        return return_message;
    }

    public void setReturn_message(String return_message) {
        this.return_message = return_message;
    }
}
