/*
 * Enumerates the fixed result codes a reply can carry, each constant holding an errcode and an
 * optional errmsg. ResultDeserializer maps a decoded errcode onto one of these constants through
 * getResultByCode.
 */
package com.lanvora.olive.commons.base.result;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = ResultDeserializer.class)
public enum  CommonResult implements IResult {

    ERROR(-1),
    SUCCESS(0),
    USERNAME_PASSWORD_ERROR(4004),
    USER_ALREADY_EXIST(4005),
    USER_ALREADY_INVITED(4006),
    USER_NOT_EXISTS(4007),
    PARAMETER_PROBLEM(4008),
    BAD_PUBLISH_ROLE(4009),
    ALREADY_CLICKED(4010),
    ALREADY_MAKE_KONWN(4018),
    BAD_TYPE(4011),
    BAD_AUTH_CODE(4012),
    INVITATION_CODE_USED(4013),
    USER_DISABLED(4014),
    USERNAME_NOT_EXISTS(4015),
    SAVE_USER_ERROR(4016),
    UPDATE_USER_ERROR(4017);

    /**
     * Defaults to errcode -1 with no message; every constant below passes an explicit code
     * instead.
     */
    CommonResult() {
    	this(-1, null);
    }
    
    CommonResult(int errcode) {
    	this(errcode, null);
    }
    
    CommonResult(int errcode, String errmsg) {
        this.errcode = errcode;
        this.errmsg = errmsg;
    }

    int errcode;
    String errmsg;
    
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

	/**
	 * Scans values() in declaration order and returns the first constant whose errcode equals
	 * code, or null when none matches. For example, 4010 gives ALREADY_CLICKED and 4999 gives
	 * null.
	 */
	public static IResult getResultByCode(int code) {
        IResult result = null;
        for(IResult commonResult : values()) {
            if(commonResult.getErrcode() == code) {
                result = commonResult;
                break;
            }
        }
        return result;
    }
}
