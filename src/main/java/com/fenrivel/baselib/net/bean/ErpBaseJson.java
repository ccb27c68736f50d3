package com.fenrivel.baselib.net.bean;

/**
 * Envelope of the erp (chat) replies. Here success is a code of "0", and msg holds the text to
 * show otherwise. It does not extend BaseJson: these replies carry no return_code.
 */
public class ErpBaseJson {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
