/*
 * Dagger module that supplies Retrofit proxies for the five HTTP service interfaces. A single
 * static RestAdapter, shared by every instance, converts bodies with Jackson through
 * CustomObjectMapper and targets an endpoint read from a system property. Each opsFor method
 * creates its proxy on first call, stores it in a field, and returns that same object afterwards.
 * Both the provider adapters and AnnotationScanner reach the services through these methods.
 */
package com.lanvora.olive.commons.base.test;

import com.lanvora.olive.commons.base.http.DicHttpService;
import com.lanvora.olive.commons.base.http.PassbyHttpService;
import com.lanvora.olive.commons.base.http.PushHttpService;
import com.lanvora.olive.commons.base.http.SystemHttpService;
import com.lanvora.olive.commons.base.http.UserHttpService;
import com.lanvora.olive.commons.base.utils.CustomObjectMapper;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

@Module(library=true, injects=AnnotationScanner.class)
public class HttpServiceTemplate {

	/**
	 * Built once when the class loads, so setting olive.endpoint after that point has no effect;
	 * request logging is turned off.
	 */
	private static final RestAdapter restAdapter = new RestAdapter.Builder()
	.setConverter(new JacksonConverter(new CustomObjectMapper()))
	.setLogLevel(RestAdapter.LogLevel.NONE)
	.setEndpoint(System.getProperty("olive.endpoint", "http://m.service-host.example/olive"))
	.build();

	private UserHttpService userHttpService;
	private DicHttpService dicHttpService;
	private PushHttpService pushHttpService;
	private PassbyHttpService passbyHttpService;
	private SystemHttpService systemHttpService;

	@Inject
	public HttpServiceTemplate() {
	}

	@Provides
	@Singleton
	public UserHttpService opsForUser() {
		// Created on the first call and cached; later calls, whether from the provider adapter or
		// from code holding the template, get the same proxy.
		if(userHttpService == null) 
			userHttpService = restAdapter.create(UserHttpService.class);
		return userHttpService;
	}
	
	@Provides
	@Singleton
	public DicHttpService opsForDic() {
		if(dicHttpService == null) dicHttpService = restAdapter.create(DicHttpService.class);
		return dicHttpService;
	}
	
	@Provides
	@Singleton
	public PushHttpService opsForPush() {
		if(pushHttpService == null) pushHttpService = restAdapter.create(PushHttpService.class);
		return pushHttpService;
	}
	
	@Provides
	@Singleton
	public PassbyHttpService opsForPassby() {
		if(passbyHttpService == null) passbyHttpService = restAdapter.create(PassbyHttpService.class);
		return passbyHttpService;
	}
	
	@Provides
	@Singleton
	public SystemHttpService opsForSystem() {
		if(systemHttpService == null) systemHttpService = restAdapter.create(SystemHttpService.class);
		return systemHttpService;
	}
}
