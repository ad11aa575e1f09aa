/*
 * Activity screen for editing the signed-in user's profile. A CursorLoader reads the local user
 * row, fills the views and seeds userForm, districtId and genderVal, then queues background jobs
 * for interests and gender avatars. Their results come back as EventBus events on the main thread.
 * The birthday and hometown pickers return through onActivityResult, gender comes from
 * EditGenderDialog through onPick, and tapping the portrait cycles through the avatar list.
 * saveUserInfo copies the view state into userForm, queues a SaveUserJob and disables the button
 * until SaveUserEvent arrives.
 */
package com.lanvora.olive.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.R;
import com.lanvora.olive.activity.AddressPickerActivity;
import com.lanvora.olive.activity.BaseFragmentActivity;
import com.lanvora.olive.activity.BirthdayPickerActivity;
import com.lanvora.olive.adapter.InterestsGridViewPagerAdapter;
import com.lanvora.olive.commons.base.entity.Address;
import com.lanvora.olive.commons.base.entity.DicAvatar;
import com.lanvora.olive.commons.base.entity.DicInterest;
import com.lanvora.olive.commons.base.entity.User;
import com.lanvora.olive.commons.base.entity.UserForm;
import com.lanvora.olive.commons.base.utils.DateTool;
import com.lanvora.olive.commons.base.utils.StringUtils;
import com.lanvora.olive.event.CheckInterestEvent;
import com.lanvora.olive.event.DicAvatarEvent;
import com.lanvora.olive.event.GetInterestEvent;
import com.lanvora.olive.event.SaveUserEvent;
import com.lanvora.olive.job.CheckInterestJob;
import com.lanvora.olive.job.DicAvatarJob;
import com.lanvora.olive.job.GetInterestListJob;
import com.lanvora.olive.job.SaveUserJob;
import com.lanvora.olive.listener.GenderPickerListener;
import com.lanvora.olive.store.UserStore;
import com.lanvora.olive.store.UserStore.UserStoreKey;
import com.lanvora.olive.ui.LabelEditView;
import com.lanvora.olive.ui.circle.CirclePageIndicator;
import com.lanvora.olive.ui.circle.PageIndicator;
import com.lanvora.olive.utils.InterestPagerHelper;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * 编辑用户信息
 */
public class ProfileEditFragment extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>, GenderPickerListener {
    @Inject
    UserStore userStore;
    @InjectView(R.id.name) LabelEditView name;
    @InjectView(R.id.avatar) SimpleDraweeView avatarView;
    @InjectView(R.id.gender) TextView genderView;
    @InjectView(R.id.birthday) TextView birthday;
    @InjectView(R.id.hometown) TextView hometown;
    @InjectView(R.id.saveBtn) Button saveBtn;
    @InjectView(R.id.signature) EditText signature;

    private ProgressDialog dialog;
    private List<DicAvatar> avatars = new ArrayList<>();
    /**
     * Index into avatars of the avatar picked by tapping; -1 means none has been picked since the
     * list was last loaded, and the user's stored avatar is then kept.
     */
    private int currentAvatarIndex = -1;
    /**
     * Reused across saves: the loader seeds it once, and each save overwrites most fields before
     * queueing it.
     */
    private UserForm userForm = new UserForm();
    private User user;
    /**
     * Set from the loaded user, then from the district picker result, and sent as the hometown id
     * on every save.
     */
    private int districtId;
    /**
     * Set from the loaded user, then by the gender dialog. Gender codes are 1 for male and 2 for
     * female, the same codes passed to DicAvatarJob and compared against user.getGender().
     */
    private int genderVal;

    ViewPager mPager;
    PageIndicator mIndicator;
    private InterestsGridViewPagerAdapter interestsGridViewPagerAdapter;
    private List<DicInterest> dicInterests = new ArrayList<>();
    private List<GridView> gridViewList = new ArrayList<>();

    /**
     * These two request codes tell the picker results apart in onActivityResult.
     */
    private static final int REQUEST_CODE_EDIT_BIRTHDAY = 335;
    private static final int REQUEST_CODE_PICK_DISTRICT = 339;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before ButterKnife binds views, and Dagger
        // must inject userStore before initLoader, because onCreateLoader and the interest query
        // below read the user id from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);
        OliveApplication.getInstance().inject(this);
        ButterKnife.inject(this);
        getLoaderManager().initLoader(0, null, this);
        // Registered before any job is queued, so the avatar, interest and save events reach the
        // onEventMainThread handlers; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        mPager = (ViewPager) findViewById(R.id.pager);
        interestsGridViewPagerAdapter = new InterestsGridViewPagerAdapter(gridViewList);
        mPager.setAdapter(interestsGridViewPagerAdapter);
        // The pager first shows interests from the local query; GetInterestEvent later rebuilds
        // the pages from the server list.
        initInterestPage(DicInterest.querySameInterestList(userStore.getInt(UserStoreKey.USER_ID, 0),0));
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator = indicator;
        indicator.setViewPager(mPager);
        indicator.setSnap(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void back(View view) {
        super.onBackPressed();
        MobclickAgent.onEvent(this,"EditProfileClickBack");
    }

    /**
     * Walks district, then parent city, then grandparent province, so the Address must have two
     * levels of parents loaded.
     */
    private void renderAddress(Address address) {

        String district = address.name;
        String city = address.parent.name;

        String province = address.parent.parent.name;

        // 地址展示格式：省 - 市 - 县区
        hometown.setText(String.format("%s－%s－%s", province, city, district));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers return RESULT_OK with data; cancelled or empty results leave the form
        // unchanged.
        if(requestCode ==REQUEST_CODE_PICK_DISTRICT) {
            if(resultCode == RESULT_OK && data != null) {
                // districtId takes the extra even when it is missing (-1); only a positive id is
                // looked up and shown.
                districtId = data.getIntExtra(AddressPickerActivity.EXTRA_DISTRICT_ID, -1);
                if (districtId > 0) {
                    Address address = Address.loadByAddressId(districtId);
                    renderAddress(address);
                }
            }
        }else if(requestCode == REQUEST_CODE_EDIT_BIRTHDAY) {
            if (resultCode == RESULT_OK && data != null) {
                  /* 取出用户设置的时间 */
                String datetime = data.getStringExtra(BirthdayPickerActivity.EXTRA_FORMAT_DATETIME);
                // The picker's string is parsed with its own pattern, then the same formatter is
                // switched to yyyy-MM-dd, so the view holds the form sent on save; on a parse
                // failure the old text stays.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                try {
                    Date date = dateFormat.parse(datetime);
                    dateFormat.applyPattern("yyyy-MM-dd");
                    birthday.setText(dateFormat.format(date));
                } catch (ParseException e) {
                    Timber.e(e, "解析生日时出错");
                }
            }
        }
    }

    /**
     * The host activity must implement GenderPickerListener, since onAttach casts it unchecked;
     * the picked gender goes back through onPick.
     */
    public static class EditGenderDialog extends DialogFragment {
        GenderPickerListener listener;
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            listener = (GenderPickerListener) activity;
        }
        @Override
        public void onDetach() {
            super.onDetach();
        }
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AppCompatDialog appCompatDialog = new AppCompatDialog(getActivity(), getTheme());
            appCompatDialog.getWindow().setContentView(R.layout.gender_select_dialog);
            appCompatDialog.getWindow().setBackgroundDrawableResource(R.drawable.olive_dialog_background);
            // The dialog is the source for view lookup, so the male and female views in
            // gender_select_dialog get their click handlers here.
            ButterKnife.inject(this, appCompatDialog);
            return appCompatDialog;
        }
        @OnClick({R.id.male, R.id.female})
        public void selectGender(View view) {
            if(listener != null) {
                if(view.getId() == R.id.male) {
                    listener.onPick(Gender.male);
                }else if(view.getId() == R.id.female) {
                    listener.onPick(Gender.female);
                }
            }
            // The dialog closes on every click, even when no listener is set.
            dismiss();
        }
    }

    @OnClick(R.id.genderLayout)
    public void editGender() {
        EditGenderDialog editGenderDialog = new EditGenderDialog();
        editGenderDialog.show(getSupportFragmentManager(), "editGender");
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects the User rows whose user_id equals the stored id, or 0 when no id is stored; the
        // id is joined into the selection string as a number.
        return new CursorLoader(this, ContentProvider.createUri(User.class, null),
                null, "user_id = " + userStore.getInt(UserStoreKey.USER_ID, 0), null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first row is used; with no row, nothing is filled and the form keeps its
        // defaults.
        if (data.moveToFirst()) {
            Timber.i("query user moveToFirst");
            // The User object is created once and reloaded on later cursor deliveries.
            if(user == null) {
                user = new User();
            }
            user.loadFromCursor(data);

            avatarView.setImageURI(Uri.parse(user.getImageUrl()));
            name.setText(user.getName());
            // Saving later overwrites every field from the views, districtId and genderVal, so
            // those two start from the user too; the avatar id set here is what gets saved unless
            // the user cycles avatars.
            districtId = user.getHometownId();
            genderVal = user.getGender();
            userForm.setUserId(userStore.getInt(UserStoreKey.USER_ID, 0));
            userForm.setBirthday(user.getBirthday());
            userForm.setHometownId(user.getHometownId());
            userForm.setName(user.getName());
            userForm.setGender(user.getGender());
            userForm.setAvatarId(user.getAvatarId());
            userForm.setSignature(user.getSignature());

            // Queues the server interest list; GetInterestEvent rebuilds the pager when it
            // arrives.
            OliveApplication.getInstance().getJobManager().addJobInBackground(new GetInterestListJob(userStore.getInt(UserStoreKey.USER_ID, 0)));

            avatarView.setImageURI(Uri.parse(user.getImageUrl()));
            // Any gender other than 1, including 0, shows female and asks for avatars of code 2.
            if (user.getGender() == 1) {
                genderView.setText("男");
                OliveApplication.getInstance().getJobManager().addJobInBackground(new DicAvatarJob(1));
            } else {
                genderView.setText("女");
                OliveApplication.getInstance().getJobManager().addJobInBackground(new DicAvatarJob(2));
            }
            avatars.clear();
            // The local avatars for the gender fill the list at once; DicAvatarEvent replaces them
            // when the job finishes.
            avatars.addAll(DicAvatar.getListByGender(user.getGender()));
            if (user.getHometownId() > 0) {
                Address address = Address.loadByAddressId(user.getHometownId());
                renderAddress(address);
            } else {
                hometown.setText("");
            }
            // Empty birthday or signature leaves the view as it is, and that text is what a save
            // sends.
            if (StringUtils.hasText(user.getBirthday())) {
                birthday.setText(DateTool.formatDate(user.getBirthday(), "yyyy-MM-dd"));
            }
            if(StringUtils.hasText(user.getSignature())) {
                signature.setText(user.getSignature());
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @OnClick(R.id.hometownLayout)
    public void editAddress() {
        // The picker always starts with -1 as its district id rather than the current districtId
        // field.
        int districtId = -1;
        Intent intent = AddressPickerActivity.newIntent(this, districtId);
        startActivityForResult(intent, REQUEST_CODE_PICK_DISTRICT);
        // Passing 0 for both animations switches off the transition to the picker.
        this.overridePendingTransition(0, 0);
    }

    @OnClick(R.id.birthdayLayout)
    public void editBirthday() {
        // 初始化日历
        Intent intent = BirthdayPickerActivity.newIntent(this, DateTool.stringToTimestamp("1990-01-01", "yyyy-MM-dd").getTime());
        startActivityForResult(intent, REQUEST_CODE_EDIT_BIRTHDAY);
        this.overridePendingTransition(0, 0);
    }

    @OnClick(R.id.portrait_layout)
    public void switchAvatar() {
        // Example with three avatars: the index goes -1 to 0, then 1, then 2, and wraps back to 0;
        // each tap fades the new image in over one second.
        if(avatars != null && avatars.size() > 0) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
            alphaAnimation.setDuration(1000);
            currentAvatarIndex ++;
            if(currentAvatarIndex >= avatars.size()) {
                currentAvatarIndex = 0;
            }
            avatarView.setImageURI(Uri.parse(avatars.get(currentAvatarIndex).getUrl()));
            Timber.e("currentAvatarIndex " + avatars.get(currentAvatarIndex).getUrl());
            avatarView.startAnimation(alphaAnimation);
        }
    }

    /**
     * A new list makes any old index meaningless, so it is reset and the stored user image shown
     * again.
     */
    public void onEventMainThread(DicAvatarEvent dicAvatarEvent) {
        avatars.clear();
        avatars.addAll(dicAvatarEvent.getAvatars());
        // The cycle starts over: until the next tap the stored avatar is shown and kept.
        currentAvatarIndex = -1;
        if (user != null) {
            avatarView.setImageURI(Uri.parse(user.getImageUrl()));
        }
    }

    private void initInterestPage(List<DicInterest> dicInterestList) {
        // 重新生成兴趣分页
        gridViewList.clear();
        int pageSize = 10;
        if(dicInterestList != null && dicInterestList.size() >0) {
            dicInterests.clear();
            dicInterests.addAll(dicInterestList);
            // Ten is the page size handed to the helper that splits the interests into grid pages.
            gridViewList.addAll(InterestPagerHelper.getGridViewList(this, dicInterests, pageSize, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    DicInterest dicInterest = (DicInterest)parent.getAdapter().getItem(position);
                    if (dicInterest != null) {
                        boolean checked;
                        // The check icon's visibility is the only record of the selection: a click
                        // flips it and sends the new state to the server with CheckInterestJob.
                        if(view.findViewById(R.id.check_icon).getVisibility() == View.VISIBLE) {
                            view.findViewById(R.id.check_icon).setVisibility(View.INVISIBLE);
                            checked = false;
                        } else {
                            view.findViewById(R.id.check_icon).setVisibility(View.VISIBLE);
                            checked = true;
                        }
                        OliveApplication.getInstance().getJobManager().addJobInBackground(new CheckInterestJob(userStore.getInt(UserStoreKey.USER_ID, 0), dicInterest.getInterestId(), checked));
                    }
                }
            }));
        }
        // Notifying after the list is replaced makes the pager rebuild its pages from
        // gridViewList.
        interestsGridViewPagerAdapter.notifyDataSetChanged();
    }
    /**
     * Null results are ignored, so the locally queried pages stay.
     */
    public void onEventMainThread(GetInterestEvent getInterestEvent) {
        if(getInterestEvent.getDicInterestVo() !=null) {
            Timber.e("user card load complete" + getInterestEvent.getDicInterestVo().getInterestList().size());
            initInterestPage(getInterestEvent.getDicInterestVo().getInterestList());
        }
    }

    public void onEventMainThread(SaveUserEvent saveUserEvent) {
        // Re-enables the button disabled in saveUserInfo, then closes the progress dialog that
        // saveUserInfo opened.
        saveBtn.setEnabled(true);
        dialog.hide();
        dialog.dismiss();
        // Errcode 0 means success; every other code shows the same retry message.
        if(saveUserEvent.getResult().getErrcode() == 0) {
            Toast.makeText(ProfileEditFragment.this, "保存成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ProfileEditFragment.this, "网络不给力，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(CheckInterestEvent checkInterestEvent) {
        if(checkInterestEvent.getResult().getErrcode() != 0) {
            Toast.makeText(ProfileEditFragment.this, "网络不给力，请稍候重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Female maps to code 2 and anything else to 1, then avatars for that gender are fetched
     * again; the new list resets the avatar choice.
     */
    @Override
    public void onPick(Gender gender) {
        if(gender == Gender.female) {
            genderView.setText("女");
            genderVal = 2;
        } else {
            genderView.setText("男");
            genderVal = 1;
        }
        OliveApplication.getInstance().getJobManager().addJobInBackground(new DicAvatarJob(genderVal));
    }

    @OnClick(R.id.saveBtn)
    public void saveUserInfo() {
       dialog = ProgressDialog.show(ProfileEditFragment.this, "","正在保存，请稍等...", false);

        userForm.setUserId(userStore.getInt(UserStoreKey.USER_ID, 0));
        // With no avatar picked this session, the avatar id seeded by the loader is kept.
        if(currentAvatarIndex >=0) {
            userForm.setAvatarId(avatars.get(currentAvatarIndex).getAvatarId());
        }
        userForm.setBirthday(birthday.getText().toString());
        // districtId and genderVal come from the loader or the pickers, because the views hold
        // only their display text.
        userForm.setHometownId(districtId);
        userForm.setName(name.getText().toString());
        userForm.setGender(genderVal);
        userForm.setSignature(signature.getText().toString());

        // addJob puts the save on the job queue; the result comes back as SaveUserEvent.
        OliveApplication.getInstance().getJobManager().addJob(new SaveUserJob(userForm));
        //禁止用户重复点击保存按钮
        saveBtn.setEnabled(false);
        MobclickAgent.onEvent(this,"EditProfileClickDone");
    }
}
