/*
 * Dagger module supplying the app-wide Context and one shared HttpServiceTemplate and UserStore to
 * the activities, fragments, adapters and jobs listed in injects. HttpServiceTemplate is also
 * pulled in as an included module. The constructor accepts any Context but keeps only its
 * application context. Every binding here is built from that context or needs no context at all.
 */
package com.lanvora.olive.module;

import android.content.Context;

import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.activity.GuideActivity;
import com.lanvora.olive.activity.MainActivity;
import com.lanvora.olive.activity.RegisterActivity;
import com.lanvora.olive.activity.SelectInterestActivity;
import com.lanvora.olive.activity.SettingActivity;
import com.lanvora.olive.activity.SplashScreenActivity;
import com.lanvora.olive.activity.UserProfileActivity;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.fragment.HomeFragment;
import com.lanvora.olive.fragment.ProfileEditFragment;
import com.lanvora.olive.hx.adapter.ChatAllHistoryAdapter;
import com.lanvora.olive.hx.adapter.MessageAdapter;
import com.lanvora.olive.job.BaiduPushBindJob;
import com.lanvora.olive.job.CheckInterestJob;
import com.lanvora.olive.job.DicAvatarJob;
import com.lanvora.olive.job.FavourJob;
import com.lanvora.olive.job.GetInterestListJob;
import com.lanvora.olive.job.GetUserCardJob;
import com.lanvora.olive.job.HxLoginJob;
import com.lanvora.olive.job.PassbyUserJob;
import com.lanvora.olive.job.SaveUserJob;
import com.lanvora.olive.job.UpdateUserSettingJob;
import com.lanvora.olive.job.UploadLocationJob;
import com.lanvora.olive.job.UserDetailsJob;
import com.lanvora.olive.job.UserInitJob;
import com.lanvora.olive.store.UserStore;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * In Dagger 1, injects names the classes whose fields may be injected from a graph built with this
 * module. library = true stops validation from failing when a provider method here is never
 * consumed.
 */
@dagger.Module(
		includes = HttpServiceTemplate.class,
		injects = {
				OliveApplication.class,
				SplashScreenActivity.class,
				DicAvatarJob.class,
				SaveUserJob.class,
				UserInitJob.class,
				RegisterActivity.class,
				UploadLocationJob.class,
				MainActivity.class,
				HxLoginJob.class,
				ChatAllHistoryAdapter.class,
				UserDetailsJob.class,
				HomeFragment.class,
				PassbyUserJob.class,
				GetUserCardJob.class,
				UserProfileActivity.class,
				FavourJob.class,
				ProfileEditFragment.class,
				GetInterestListJob.class,
				SettingActivity.class,
				CheckInterestJob.class,
				UpdateUserSettingJob.class,
				SelectInterestActivity.class,
				GuideActivity.class,
				MessageAdapter.class,
				BaiduPushBindJob.class
		},
		library = true)
public class ApplicationModule {

	// Holds the application context rather than the caller's, so singletons built from it do not
	// keep an Activity alive after it is destroyed.
	private final Context applicationContext;

	public ApplicationModule(Context applicationContext) {
		// Calling getApplicationContext() here means passing an Activity or the Application gives
		// the same stored value.
		this.applicationContext = applicationContext.getApplicationContext();
	}

	// @Singleton gives one instance per object graph, so every injection point shares the same
	// HttpServiceTemplate.
	@Provides
	@Singleton
	public HttpServiceTemplate factoryHttpServiceTemplate() {
		return new HttpServiceTemplate();
	}
	
	// Built from the application context, so every consumer reads and writes the same "user-store"
	// preferences file through one shared instance.
	@Provides
	@Singleton
	public UserStore factoryUserStore() {
		return new UserStore(applicationContext);
	}

	// Exposes the stored application context to any class that injects a plain Context.
	@Provides @Singleton public Context provideContext() {
		return applicationContext;
	}
}
