/*
 * Declares the same /user/init GET call as TestService1, and is likewise marked @HttpService for
 * the annotation index.
 */
package com.lanvora.olive.commons.base.test;

import com.lanvora.olive.commons.base.entity.UserDetailsVo;

import retrofit.http.GET;
import retrofit.http.Query;

@HttpService
public interface TestService2 {
	@GET("/user/init")
	UserDetailsVo init(@Query("phoneCode") String phoneCode, @Query("deviceType") int deviceType);
}
