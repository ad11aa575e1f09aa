/*
 * Shows one user's profile card: fields read from the local User table through a CursorLoader,
 * interests shared with the signed-in user, a map of that user's recorded locations, and like,
 * share and chat actions. onCreate injects dependencies and views, starts the loader and queues a
 * GetUserCardJob in the background. Job results come back on the main thread through EventBus as
 * UserCardCompleteEvent and FavourCompleteEvent, and the cursor arrives in onLoadFinished. The
 * viewed user's id comes from the userId intent extra and the signed-in id from UserStore, and
 * both are passed to the jobs and the interest query.
 */
package com.lanvora.olive.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Select;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.R;
import com.lanvora.olive.activity.hx.ChatActivity;
import com.lanvora.olive.adapter.InterestsGridViewPagerAdapter;
import com.lanvora.olive.commons.base.entity.Address;
import com.lanvora.olive.commons.base.entity.DicInterest;
import com.lanvora.olive.commons.base.entity.PassbyUser;
import com.lanvora.olive.commons.base.entity.User;
import com.lanvora.olive.commons.base.entity.UserLocation;
import com.lanvora.olive.commons.base.utils.DESUtil;
import com.lanvora.olive.commons.base.utils.JsonUtils;
import com.lanvora.olive.commons.base.utils.StringUtils;
import com.lanvora.olive.event.FavourCompleteEvent;
import com.lanvora.olive.event.UserCardCompleteEvent;
import com.lanvora.olive.job.FavourJob;
import com.lanvora.olive.job.GetUserCardJob;
import com.lanvora.olive.store.UserStore;
import com.lanvora.olive.ui.circle.CirclePageIndicator;
import com.lanvora.olive.ui.circle.PageIndicator;
import com.lanvora.olive.um.CustomShareBoard;
import com.lanvora.olive.utils.InterestPagerHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class UserProfileActivity extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    @InjectView(R.id.avatar)
    SimpleDraweeView avatarView;

    @InjectView(R.id.nickname)
    TextView nickname;

    @InjectView(R.id.highlightTimes)
    TextView favourCount;

    @InjectView(R.id.passbyTimes)
    TextView passbyTimes;

    @InjectView(R.id.gender)
    ImageView gender;

    @InjectView(R.id.constellation)
    TextView constellation;

    @InjectView(R.id.ageText)
    TextView ageText;

    @InjectView(R.id.address)
    TextView address;

    @InjectView(R.id.signature)
    TextView signature;

    @InjectView(R.id.layout_favorite)
    RelativeLayout layoutFavorite;

    @InjectView(R.id.button_praise)
    TextView favourBtn;

    @InjectView(R.id.no_same_interest)
    TextView no_same_interest;

    @Inject
    UserStore userStore;

    @InjectView(R.id.loadingPanel)
    RelativeLayout loadingPanel;


    /**
     * Id of the profile being viewed, read from the userId extra; it is 0 when the extra is
     * missing.
     */
    private int userId;

    /**
     * Map fragment added in onCreate; initOverlay reads its BaiduMap, so initOverlay may only be
     * called after onCreate.
     */
    SupportMapFragment map;

    /**
     * Created for the first cursor row and reused on later loads, which refill it from each new
     * cursor.
     */
    private User user;

    boolean isFirstLoc = true;// 是否首次定位
    private Marker mMarkerA;
    private Marker mMarkerB;
    private Marker mMarkerC;
    private Marker mMarkerD;
    private BaiduMap mBaiduMap;
    /**
     * bdA, bdB and bdC are, in that order, the frames of the animated marker that initOverlay
     * builds for repeated locations; bd is the static marker icon.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_1time);
    BitmapDescriptor bdB = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_2time);
    BitmapDescriptor bdC = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_3time);
    BitmapDescriptor bd = BitmapDescriptorFactory
            .fromResource(R.mipmap.icon_0time);



    private InterestsGridViewPagerAdapter interestsGridViewPagerAdapter;

    /**
     * Both lists are cleared and refilled in place by showSameInterests and never reassigned, so
     * the gridViewList reference handed to the pager adapter stays the one being updated.
     */
    private List<DicInterest> dicInterests = new ArrayList<>();
    private List<GridView> gridViewList = new ArrayList<>();


    ViewPager mPager;
    PageIndicator mIndicator;


    private CustomShareBoard shareBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        // Registering before the jobs are queued below means a completion event that is posted
        // quickly is not missed; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Fills userStore, which is read a few lines down, so injection must come before the job
        // and the interest query.
        OliveApplication.getInstance().inject(this);
        userId = getIntent().getIntExtra("userId", 0);
        // Binds the views after setContentView; showSameInterests below needs no_same_interest to
        // be bound already.
        ButterKnife.inject(this);

        // Loader id 0 with no arguments: onCreateLoader builds the query for userId, and
        // onLoadFinished fills the card.
        getLoaderManager().initLoader(0, null, this);


        // Requests in the background the full card of userId as seen by the signed-in user, or by
        // id 0 if none is stored; the result arrives as UserCardCompleteEvent.
        OliveApplication.getInstance().getJobManager().addJobInBackground(new GetUserCardJob(userId, userStore.getInt(UserStore.UserStoreKey.USER_ID, 0)));


        mPager = (ViewPager) findViewById(R.id.pager);


        interestsGridViewPagerAdapter = new InterestsGridViewPagerAdapter(gridViewList);
        mPager.setAdapter(interestsGridViewPagerAdapter);
        // Shows the locally stored shared interests at once, before the job's result replaces
        // them.
        showSameInterests(DicInterest.querySameInterestList(userId, userStore.getInt(UserStore.UserStoreKey.USER_ID, 0)));

        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator = indicator;
        indicator.setViewPager(mPager);
        indicator.setSnap(true);

        // Initial map state, tilted by -20 at zoom 15; initOverlay later recentres on the first
        // location at the same zoom.
        MapStatus ms = new MapStatus.Builder().overlook(-20).zoom(15).build();
        BaiduMapOptions bo = new BaiduMapOptions()
                .mapStatus(ms)
                .compassEnabled(false)//指南针，不使用
                .zoomControlsEnabled(false)//缩放控件，不使用
                .scaleControlEnabled(false);//比例尺控件，不使用


            map = SupportMapFragment.newInstance(bo);
            FragmentManager manager = getSupportFragmentManager();
            // Adds the fragment into the R.id.map container under the tag map_fragment; the commit
            // runs asynchronously, so getBaiduMap is read only later, in initOverlay.
            manager.beginTransaction().add(R.id.map, map, "map_fragment").commit();

    }

    /**
     * Sets the pager's height to the measured height of the child view at this child index.
     * measure(0, 0) measures with an unspecified size, so the child reports its natural height. A
     * missing child leaves the height unchanged, and the pager's layout params must be
     * LinearLayout.LayoutParams or the cast fails.
     */
    public void resetViewPagerHeight(int position){
        View child = mPager.getChildAt(position);
        if(child!=null) {
            child.measure(0, 0);
            int h = child.getMeasuredHeight();
            LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) mPager.getLayoutParams();
            params.height=h;
            mPager.setLayoutParams(params);
        }
    }
    /**
     * 地图初始化
     */
    public void initOverlay(List<UserLocation> locationList) {
            Timber.e("init map overlay:" + JsonUtils.toPrettyJSONString(locationList));

            mBaiduMap = map.getBaiduMap();
            // 开启定位图层
            mBaiduMap.setMyLocationEnabled(true);

        // With all gestures switched off, the map stays a fixed picture around the chosen centre.
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false); //禁止所以手势。
        mBaiduMap.getUiSettings().setZoomGesturesEnabled(false);

        // With a null or empty list, the map keeps its state from onCreate and gets no markers.
        if(locationList!=null && locationList.size()>0){
            // The first location in the list sets the map centre.
            LatLng ll = new LatLng(locationList.get(0).getLatitude(),
                    locationList.get(0).getLongitude());
            MapStatus mMapStatus = new MapStatus.Builder().target(ll).zoom(15)
                    .build();
            // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mMapStatus);
            // 改变地图状态
            mBaiduMap.setMapStatus(mMapStatusUpdate);



            // add marker overlay
            {

                Timber.d("init map overlay");
                LatLng pointer;
                LatLng lastPointer = null;

                ArrayList<BitmapDescriptor> bitmapDescriptors = new ArrayList<>();
                bitmapDescriptors.add(bdA);
                bitmapDescriptors.add(bdB);
                bitmapDescriptors.add(bdC);

                ArrayList<BitmapDescriptor> giflist = new ArrayList<>();

                // i indexes the next animation frame and stops at 2, so the animated marker has at
                // most three frames.
                int i = 0;
                for (UserLocation location : locationList) {
                    pointer = new LatLng(location.getLatitude(), location.getLongitude());

                    OverlayOptions overlayOptions = new MarkerOptions()
                            .position(pointer)
                            .icon(bd)
                            .zIndex(9)
                            .draggable(false);

                    // Each location is compared with the one before it: an exact repeat of
                    // latitude and longitude adds frames, and a new point gets a static bd marker.
                    // Trace for equal points A, A, A: the second adds bdA and bdB and sets i to 1,
                    // the third adds bdC and sets i to 2, and a fourth repeat would add nothing.
                    if (lastPointer != null) {
                        if (location.getLatitude() == lastPointer.latitude && location.getLongitude() == lastPointer.longitude) {
                            if(giflist==null || giflist.size()==0 ) {
                                giflist.add(bitmapDescriptors.get(i));
                            }
                            if (i + 1 < bitmapDescriptors.size()) {
                                giflist.add(bitmapDescriptors.get(i+1));
                                i++;
                            }
                        } else {
                                mBaiduMap.addOverlay(overlayOptions);
                        }
                    }
                    lastPointer = pointer;
                }
                // When any repeat was seen, a single animated marker cycling the collected frames
                // with period 20 is placed at the last location in the list; otherwise the else
                // branch places a static bd marker at every location.
                if (giflist != null && giflist.size() > 0 && lastPointer != null) {
                    OverlayOptions ooD = new MarkerOptions().position(lastPointer).icons(giflist)
                            .zIndex(0).period(20);
                    mMarkerD = (Marker) mBaiduMap.addOverlay(ooD);
                }else{
                    for (UserLocation location : locationList) {
                        pointer = new LatLng(location.getLatitude(), location.getLongitude());

                        OverlayOptions overlayOptions = new MarkerOptions()
                                .position(pointer)
                                .icon(bd)
                                .zIndex(9)
                                .draggable(false);

                                mBaiduMap.addOverlay(overlayOptions);

                    }
                }

                // show the new position when a marker drag ends
                mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
                    /**
                     * 拖拽中
                     *
                     * @param marker 被拖拽的marker
                     */
                    public void onMarkerDrag(Marker marker) {
                    }

                    /**
                     * 拖拽结束
                     *
                     * @param marker 被拖拽的marker
                     */
                    public void onMarkerDragEnd(Marker marker) {
                        // Shows the dragged marker's new latitude and longitude in a long toast.
                        Toast.makeText(
                                UserProfileActivity.this,
                                "拖拽结束，新位置：" + marker.getPosition().latitude
                                        + ", " + marker.getPosition().longitude,
                                Toast.LENGTH_LONG).show();
                    }

                    /**
                     * 开始拖拽
                     *
                     * @param marker 被拖拽的marker
                     */
                    public void onMarkerDragStart(Marker marker) {
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in onCreate, so no event handler touches the
        // destroyed activity's views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread after FavourJob finishes. The button switches to its liked label and
     * grey colour whatever the result. A success updates the count with the total carried by the
     * event, and a failure shows a toast asking the user not to repeat the action.
     */
    public void onEventMainThread(FavourCompleteEvent event) {
        Timber.d("favour job complete");
        favourBtn.setText("已喜欢");
        favourBtn.setTextColor(getResources().getColor(R.color.lb_bg_gray));
        if (event.isSuccess()) {
            favourCount.setText(String.valueOf(event.getFavorCount()));
        } else {
            Toast.makeText(this, "请勿重复操作", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the shown interests with interestList, which InterestPagerHelper splits into grid
     * pages of five. A null or empty list clears both lists and shows the no_same_interest text
     * instead of notifying the pager.
     */
    public void showSameInterests(List<DicInterest> interestList){
        gridViewList.clear();
        dicInterests.clear();
        int pageSize = 5;
        if (interestList != null && interestList.size()>0){
            dicInterests.addAll(interestList);
            gridViewList.addAll(
                    InterestPagerHelper.getGridViewList(this, dicInterests, pageSize));
            if (dicInterests != null && dicInterests.size() > 0) {
                interestsGridViewPagerAdapter.notifyDataSetChanged();
            }
            no_same_interest.setVisibility(View.GONE);
        }else{
            no_same_interest.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Runs on the main thread when GetUserCardJob finishes; a null detail object leaves the
     * loading panel and everything else unchanged. Otherwise the server's interest list replaces
     * the local one, and the map is drawn only when at least one location came back.
     */
    public void onEventMainThread(UserCardCompleteEvent event) {
        Timber.d("user card load complete");
        if (event.getUserDetailsVo() != null){
            loadingPanel.setVisibility(View.GONE);

            showSameInterests(event.getUserDetailsVo().getInterests());
            if (event.getUserDetailsVo().getLocations() != null && event.getUserDetailsVo().getLocations().size()>0){
                initOverlay(event.getUserDetailsVo().getLocations());
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the User rows of the ActiveAndroid provider whose user_id equals userId; userId
        // is an int, so the selection is a plain number such as user_id = 42.
        return new CursorLoader(
                this,
                ContentProvider.createUri(User.class, null),
                null,
                "user_id = " + userId, null, null);
    }

    @OnClick(R.id.button_praise)
    public void onFavourBtnClick() {
        // Queues FavourJob with the signed-in id first and the viewed id second, then disables the
        // button so it cannot be pressed again before FavourCompleteEvent arrives, and records an
        // analytics event.
        OliveApplication.getInstance().getJobManager().addJobInBackground(
                new FavourJob(userStore.getInt(UserStore.UserStoreKey.USER_ID, 0), userId));
        favourBtn.setEnabled(false);
        MobclickAgent.onEvent(this, "GuestClickeLike");
    }

    @OnClick({R.id.shareBtn, R.id.shareBtnLayout})
    public void onShareBtnClick() {
        MobclickAgent.onEvent(this, "GuestClickShare");
        // the share board only exists once the user has been loaded
        if (shareBoard != null) {
            shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Takes the clicked view only to fit a click-handler signature, then goes back as the Back key
     * would.
     */
    public void back(View view) {
        super.onBackPressed();
    }


    @OnClick({R.id.chatBtn, R.id.chatBtnIcon, R.id.chatButton})
    public void onChatBtnClick() {
        MobclickAgent.onEvent(this, "GuestClickChat");
        Intent intent = new Intent(this, ChatActivity.class);
        // Ids above 200 go to ChatActivity with a user_ prefix and smaller ones as bare numbers:
        // 305 becomes user_305, and 42 stays 42.
        if(userId>200) {
            intent.putExtra("userId", "user_"+userId);
        }else {
            intent.putExtra("userId", String.valueOf(userId));
        }
        startActivity(intent);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first row is read; an empty cursor leaves the screen and the share board
        // untouched.
        if (data.moveToFirst()) {
            if (user == null) {
                user = new User();
            }
            loadingPanel.setVisibility(View.GONE);
            user.loadFromCursor(data);
            avatarView.setImageURI(Uri.parse(user.getImageUrl()));
            nickname.setText(user.getName());

            favourCount.setText(String.valueOf(user.getFavorCount()));
            if (user.getGender() == 1) {
                gender.setImageResource(R.mipmap.male);
            } else {
                gender.setImageResource(R.mipmap.female);
            }

            // A hometown id above 0 is looked up as a district whose parent is the city and whose
            // grandparent is the province, shown as province, city and district separated by
            // spaces. An unknown district leaves the old text, and an id of 0 or less clears it.
            if (user.getHometownId() > 0) {
                Address district = Address.loadByAddressId(user.getHometownId());
                if (district != null) {
                    Address city = district.parent;
                    Address province = city.parent;
                    String addressStr = String.format("%s %s %s", province.name, city.name, district.name);
                    address.setText(addressStr);
                }
            } else {
                address.setText("");
            }
            // Age and constellation are set only when the age is above 0; an age of 23, for
            // example, shows 23 followed by the years suffix.
            if (user.getAge() > 0) {
                ageText.setText(String.valueOf(user.getAge()) + "岁");
                constellation.setText(user.getConstellation());
            }

            // An empty signature leaves whatever text the layout or an earlier load put there.
            if (StringUtils.hasText(user.getSignature())) {
                signature.setText(user.getSignature());
            }

            // A user who is already liked starts with the button disabled in the liked style,
            // matching what FavourCompleteEvent sets.
            if (user.isFavored()) {
                favourBtn.setEnabled(false);
                favourBtn.setText("已喜欢");
                favourBtn.setTextColor(getResources().getColor(R.color.lb_bg_gray));
            }

            // The pass-by count comes from the local PassbyUser table for this user; with no row,
            // the text is left as it was.
            PassbyUser passbyUser = new Select().from(PassbyUser.class).where("user_id = ?", user.getUserId())
                    .executeSingle();
            if (passbyUser != null) {
                passbyTimes.setText("" + passbyUser.getPassbyTimes());
            }



            String key = "DES_KEY_PLACEHOLDER";
            String encryptedUserId = null;
            try {
                // The user id is DES-encrypted with the key above for the share link. If that
                // throws, the stack trace is printed and encryptedUserId stays null, which string
                // concatenation writes into the link as the text null.
                encryptedUserId = DESUtil.encrypt(String.valueOf(user.getUserId()), key);
            } catch (Exception e) {
                e.printStackTrace();
            }
            UMImage urlImage = new UMImage(this, user.getImageUrl());
            // Each reload replaces the board with one carrying the current name, avatar and link.
            shareBoard = new CustomShareBoard(this, "我在青果找到了 " + user.getName() + "，猜一猜我们是什么关系？", "http://share.example/app/card/" + encryptedUserId, urlImage);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
