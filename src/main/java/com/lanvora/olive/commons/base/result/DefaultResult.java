package com.lanvora.olive.commons.base.result;

/**
 * A result of one answer alone: one that carries a message, or a code that CommonResult lacks.
 */
public class DefaultResult implements IResult {

    private int errcode;
    private String errmsg;

    /**
     * Both values are kept as given; nothing here checks them.
     */
    public DefaultResult(int errcode, String errmsg) {
        this.errcode = errcode;
        this.errmsg = errmsg;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
