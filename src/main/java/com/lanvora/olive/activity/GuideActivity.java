/*
 * Shows a full-screen guide of three images in a ViewPager and opens the splash screen shortly
 * after the last page is reached. onCreate injects the pager and userStore, hides the system UI,
 * records in userStore that the guide was shown, then builds one image view per page and hands
 * them to the pager adapter. The shared handler holds the delayed splash start; the page listener
 * and onDestroy both clear it.
 */
package com.lanvora.olive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.R;
import com.lanvora.olive.activity.util.SystemUiHider;
import com.lanvora.olive.adapter.GuideViewPagerAdapter;
import com.lanvora.olive.store.UserStore;
import com.lanvora.olive.ui.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GuideActivity extends BaseActivity {


    @InjectView(R.id.pager)
    ViewPager viewPager;
    private List<SimpleDraweeView> viewList=new ArrayList<>();
    private GuideViewPagerAdapter guideViewPagerAdapter;
    private static final int HIDER_FLAGS = SystemUiHider.FLAG_LAYOUT_IN_SCREEN;
    private SystemUiHider mSystemUiHider;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so the
     * splash start runs on that thread.
     */
    private final Handler handler = new Handler();
    @Inject UserStore userStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.inject(this);
        // Injection has to finish here, before userStore is used further down.
        OliveApplication.getInstance().inject(this);
        mSystemUiHider=SystemUiHider.getInstance(this, viewPager, HIDER_FLAGS);
        mSystemUiHider.setup();
        mSystemUiHider.hide();
        // Tapping the pager hides the system UI again after it has been brought back.
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSystemUiHider.hide();
            }
        });
        // The flag is written as soon as the guide opens, before any page has been viewed.
        userStore.putBoolean(UserStore.UserStoreKey.GUIDE_SHOWN,true);
        // One view per page: ids 0 to 2 map to the three guide images in order, matching the pager
        // positions used in the page listener.
        for(int id=0;id<3;id++) {
            int resId = 0;
            if (id == 0) resId = R.mipmap.guide_1;
            else if (id == 1) resId = R.mipmap.guide_2;
            else if (id == 2) resId = R.mipmap.guide_3;
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
            // Each view gets its own hierarchy, with a 500 ms fade-in and FIT_XY, which stretches
            // the image to the view's bounds without keeping its aspect ratio.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setFadeDuration(500)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build();
            // The request is built only to turn the resource id into a URI that setImageURI
            // accepts.
            ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(resId).build();
            simpleDraweeView.setImageURI(request.getSourceUri());
            simpleDraweeView.setHierarchy(hierarchy);
            viewList.add(simpleDraweeView);
        }
        guideViewPagerAdapter=new GuideViewPagerAdapter(viewList);
        viewPager.setAdapter(guideViewPagerAdapter);
        // true makes the pager draw pages in reverse order while DepthPageTransformer animates
        // page changes.
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 2 is the last of the three pages. The splash screen starts 1000 ms
                // after it is selected, unless another page is selected first; GuideActivity is
                // not finished here.
                handler.removeCallbacksAndMessages(null);
                if (position==2){
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent=new Intent();
                            intent.setClass(GuideActivity.this, SplashScreenActivity.class);
                            startActivity(intent);
                        }
                    },1000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops a pending splash start so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
