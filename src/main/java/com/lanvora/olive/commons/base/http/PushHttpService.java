/*
 * Retrofit interface that posts a local int user id and a String id as form fields, and reads the
 * reply as an IResult.
 */
package com.lanvora.olive.commons.base.http;

import com.lanvora.olive.commons.base.result.IResult;
import com.lanvora.olive.commons.base.test.HttpService;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

@HttpService
public interface PushHttpService {

    @FormUrlEncoded
    @POST("/baidu/saveuser")
    IResult uploadUser(@Field("localUserId") int localUserId, @Field("baiduUserId") String baiduUserId);

}
