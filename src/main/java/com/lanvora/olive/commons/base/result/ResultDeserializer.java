/*
 * Turns a JSON reply into an IResult. It reads the whole object as a tree and takes errcode from
 * it. It returns the matching CommonResult constant, unless a non-blank errmsg is present; in that
 * case it builds a DefaultResult carrying both the code and the message.
 */
package com.lanvora.olive.commons.base.result;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.lanvora.olive.commons.base.utils.StringUtils;

import java.io.IOException;

public class ResultDeserializer extends JsonDeserializer<IResult> {

    @Override
    public IResult deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {

        IResult result = null;

        // A null parser here and a null tree below both fall back to CommonResult.ERROR.
        if(jp == null) {
        	result = CommonResult.ERROR;
        } else {
        	
        	JsonNode node = jp.getCodec().readTree(jp);
        	if(node == null) {
        		result = CommonResult.ERROR;
        	} else {
        		int errorCode = node.get("errcode").asInt();
	        	result = CommonResult.getResultByCode(errorCode);
	        	if(node.get("errmsg") != null) {
	        		// the enum's constants are shared, so a message gets a result of its own
	        		if(StringUtils.hasText(node.get("errmsg").asText()))
	        			result = new DefaultResult(errorCode, node.get("errmsg").asText());
	        	}
	        	// Reached when the code matches no CommonResult constant and no message was given;
	        	// for example, errcode 5000 alone yields DefaultResult(5000, null).
	        	if(result == null) {
	        		result = new DefaultResult(errorCode, null);
	        	}
        	}
        }

        return result;
    }
}
