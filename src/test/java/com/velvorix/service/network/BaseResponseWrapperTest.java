/*
 * Checks BaseResponseWrapper.parse on JSON bodies. With respcode 000 the data field comes back as
 * the requested type. Any other code raises ValidateException carrying the server's code and
 * message, and bodies that don't fit raise ParseError.
 */
package com.velvorix.service.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.velvorix.service.entities.UserInfoEntity;
import com.velvorix.service.exception.ValidateException;

import org.junit.Test;

/**
 * The response envelope: data on success, the server's refusal, and answers that can't be read.
 */
public class BaseResponseWrapperTest {
    private final BaseResponseWrapper wrapper = new BaseResponseWrapper();

    @Test
    public void successHandsOnTheDataAsTheAskedType() throws VolleyError {
        UserInfoEntity user = wrapper.parse("{\"respcode\":\"000\",\"data\":{\"uid\":\"7\",\"houses\":[{\"communityid\":\"c9\"}]}}",
                UserInfoEntity.class);
        assertEquals("c9", user.getHouses().get(0).getCommunityid());
        assertEquals("ok", wrapper.parse("{\"respcode\":\"000\",\"data\":\"ok\"}", String.class));
        // When String is asked for, an object data field comes back as its JSON text.
        assertEquals("{\"a\":1}", wrapper.parse("{\"respcode\":\"000\",\"data\":{\"a\":1}}", String.class));
        // A missing data field gives null for an ordinary type but a non-null instance when
        // EmptyEntity is asked for.
        assertNull(wrapper.parse("{\"respcode\":\"000\"}", UserInfoEntity.class));
        assertNotNull(wrapper.parse("{\"respcode\":\"000\"}", BaseResponseWrapper.EmptyEntity.class));
    }

    @Test
    public void otherCodesAreRefusalsWithTheServersMessage() throws VolleyError {
        try {
            wrapper.parse("{\"respcode\":\"10007\",\"respmsg\":\"请先登录\"}", String.class);
            fail();
        } catch (ValidateException refusal) {
            assertEquals("10007", refusal.getCode());
            assertEquals("请先登录", refusal.getMsg());
        }
    }

    @Test
    public void unreadableAnswersAreParseErrors() {
        // Three failing bodies: not JSON, no respcode, and array data where an object type is
        // asked for. Each must raise exactly ParseError, since the classes are compared for
        // equality.
        for (String body : new String[]{"<html>", "{\"respmsg\":\"x\"}", "{\"respcode\":\"000\",\"data\":[1]}"}) {
            try {
                wrapper.parse(body, UserInfoEntity.class);
                fail(body);
            } catch (VolleyError error) {
                assertEquals(body, ParseError.class, error.getClass());
            }
        }
    }
}
