/*
 * The common shape of a server reply: an integer errcode and an errmsg, both readable and
 * settable, with Jackson decoding it through ResultDeserializer.
 */
package com.lanvora.olive.commons.base.result;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

@JsonDeserialize(using = ResultDeserializer.class)
public interface IResult {

	public int getErrcode();

	public void setErrcode(int errcode);

	public String getErrmsg();

	public void setErrmsg(String errmsg);
}
