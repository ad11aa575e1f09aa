/*
 * Retrofit interface with two blocking GET calls: one reads a page of PassByVo data for a user,
 * the other sends coordinates.
 */
package com.lanvora.olive.commons.base.http;

import com.lanvora.olive.commons.base.entity.PassByVo;
import com.lanvora.olive.commons.base.result.IResult;
import com.lanvora.olive.commons.base.test.HttpService;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

@HttpService
public interface PassbyHttpService {

    @GET("/user/passby")
    PassByVo getPassbyPage(@Query("userId") int userId, @Query("ts") long ts, @Query("pageNumber") int pageNumber, @Query("pageSize") int pageSize);

    /**
     * Latitude and longitude go into the query string and the user id into the path; the reply is
     * decoded as an IResult.
     */
    @GET("/user/updatelocation/{userId}")
    IResult uploadLocation(@Query("latitude") double latitude, @Query("longitude") double longitude, @Path("userId") int userId);


}
