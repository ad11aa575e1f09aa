/*
 * Retrofit interface with one GET call that returns the configuration reply as an untyped
 * String-keyed map.
 */
package com.lanvora.olive.commons.base.http;

import com.lanvora.olive.commons.base.test.HttpService;

import java.util.Map;

import retrofit.http.GET;

@HttpService
public interface SystemHttpService {

    @GET("/system/config")
    Map<String, Object> config();

}
