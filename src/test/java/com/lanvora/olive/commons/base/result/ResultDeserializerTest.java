/*
 * Checks CustomObjectMapper: IResult JSON with an errcode becomes the matching CommonResult
 * constant when no message comes with a known code, and otherwise an object that keeps both code
 * and message; the mapper also ignores unknown properties and leaves null fields out when writing.
 */
package com.lanvora.olive.commons.base.result;

import com.lanvora.olive.commons.base.entity.PassByVo;
import com.lanvora.olive.commons.base.entity.UserForm;
import com.lanvora.olive.commons.base.utils.CustomObjectMapper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class ResultDeserializerTest {

    private final CustomObjectMapper mapper = new CustomObjectMapper();

    @Test
    public void errcodeAndErrmsgBecomeCommonResult() throws Exception {
        IResult result = mapper.readValue("{\"errcode\":4010,\"errmsg\":\"x\"}", IResult.class);
        assertEquals(4010, result.getErrcode());
        assertEquals("x", result.getErrmsg());
        // the message stays with its own answer
        IResult next = mapper.readValue("{\"errcode\":4010}", IResult.class);
        // assertSame shows a message-free known code maps to the shared constant, so the earlier
        // "x" must not have been written into it.
        assertSame(CommonResult.ALREADY_CLICKED, next);
        assertNull(next.getErrmsg());
        // a code the enum lacks keeps its code and message
        IResult unknown = mapper.readValue("{\"errcode\":5001,\"errmsg\":\"y\"}", IResult.class);
        assertEquals(5001, unknown.getErrcode());
        assertEquals("y", unknown.getErrmsg());
    }

    @Test
    public void mapperIgnoresUnknownPropertiesAndSkipsNulls() throws Exception {
        PassByVo vo = mapper.readValue("{\"ts\":5,\"users\":{\"pageNumber\":1,\"pageSize\":10,\"totalCount\":11,"
                + "\"result\":[{\"userId\":201,\"isPassby\":1,\"unknown\":true}]}}", PassByVo.class);
        // pages is derived: 11 results at 10 per page round up to 2.
        assertEquals(2, vo.getUsers().getPages());
        assertEquals(201, vo.getUsers().getResult().get(0).getUserId());
        assertEquals(1, vo.getUsers().getResult().get(0).getIsPassby());

        UserForm form = new UserForm();
        form.setName("Ann");
        // signature was never set, so its null is left out of the output.
        assertFalse(mapper.writeValueAsString(form).contains("signature"));
    }
}
