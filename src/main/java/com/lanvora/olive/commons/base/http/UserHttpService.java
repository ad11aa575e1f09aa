/*
 * Retrofit interface for user endpoints: login and init by phone code; detail, card, settings and
 * avatar lookups; and updates to profile, interests and settings. Every call but one blocks and
 * returns the decoded body. Bodies pass through the Jackson converter that HttpServiceTemplate
 * configures, so IResult replies are built by ResultDeserializer.
 */
package com.lanvora.olive.commons.base.http;

import com.lanvora.olive.commons.base.entity.User;
import com.lanvora.olive.commons.base.entity.UserDetailsVo;
import com.lanvora.olive.commons.base.entity.UserForm;
import com.lanvora.olive.commons.base.entity.page.UserSettingVo;
import com.lanvora.olive.commons.base.entity.vo.DicAvatarsVo;
import com.lanvora.olive.commons.base.result.IResult;
import com.lanvora.olive.commons.base.test.HttpService;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

@HttpService
public interface UserHttpService {

    @GET("/user/login/{phoneCode}")
    User login(@Path("phoneCode") String phoneCode);

    @GET("/user/init")
    UserDetailsVo init(@Query("phoneCode") String phoneCode, @Query("deviceType") int deviceType);

    @GET("/user/detail/{userId}")
    UserDetailsVo getUserDetail(@Path("userId") int userId);

    @GET("/user/getsetting/{userId}")
    UserSettingVo getSettings(@Path("userId") int userId, @Query("ts") long ts);

    /**
     * ts is a boxed Long, so a caller may pass null; Retrofit leaves a null query value out of the
     * URL.
     */
    @GET("/dic/avatars")
    DicAvatarsVo getAvatarsByGender(@Query("gender") int gender, @Query("ts") Long ts);

    /**
     * A void return with a trailing Callback makes Retrofit run the request off the calling thread
     * and deliver the UserDetailsVo to the callback.
     */
    @GET("/user/card/{userId}")
    void asyncGetUserCard(@Path("userId") int userId, @Query("fromUserId") int fromUserId, Callback<UserDetailsVo> callback);

    /**
     * Uses the same endpoint as asyncGetUserCard, but blocks and returns the body directly.
     */
    @GET("/user/card/{userId}")
    UserDetailsVo getUserCard(@Path("userId") int userId, @Query("fromUserId") int fromUserId);

    /**
     * The Jackson converter serializes the UserForm into the request body.
     */
    @POST("/user/updateuserinfo")
    IResult updateUserInfo(@Body UserForm userForm);

    @POST("/user/interest/check")
    IResult updateUserInterests(@Query("userId") int userId, @Query("interestId") int interestId, @Query("op") int op);

    @POST("/user/modifyusersetting")
    IResult updateUserSetting(@Query("userId") int userId, @Query("type") int type, @Query("enabled") int enabled);

    @GET("/user/follow")
    Map<String, Object> followUser(@Query("fromId") int fromId, @Query("toId") int toId);

}
