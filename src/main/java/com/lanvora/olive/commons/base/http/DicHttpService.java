/*
 * Retrofit interface with one blocking GET call that fetches a DicInterestVo for a user.
 */
package com.lanvora.olive.commons.base.http;

import com.lanvora.olive.commons.base.entity.DicInterestVo;
import com.lanvora.olive.commons.base.test.HttpService;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

@HttpService
public interface DicHttpService {

    /**
     * The user id is filled into the path, and ts is sent as a query parameter.
     */
    @GET("/dic/interests/{userId}")
    DicInterestVo getInterestList(@Path("userId") int userId, @Query("ts") long ts);

}
