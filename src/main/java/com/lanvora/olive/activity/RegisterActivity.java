/*
 * Collects a new user's nickname, gender, hometown district, birthday and avatar, and submits them
 * as a save job. A DicAvatarJob for the current gender leads to a DicAvatarEvent that fills the
 * avatar list, and tapping the portrait cycles through that list. Birthday and hometown come back
 * from picker activities through onActivityResult, and gender comes from EditGenderDialog through
 * onPick. saveUserInfo validates the input, shows a progress dialog and queues SaveUserJob. The
 * SaveUserEvent result either opens SelectInterestActivity or re-enables the confirm button.
 */
package com.lanvora.olive.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.R;
import com.lanvora.olive.commons.base.entity.Address;
import com.lanvora.olive.commons.base.entity.DicAvatar;
import com.lanvora.olive.commons.base.entity.UserForm;
import com.lanvora.olive.commons.base.utils.DateTool;
import com.lanvora.olive.commons.base.utils.StringUtils;
import com.lanvora.olive.event.DicAvatarEvent;
import com.lanvora.olive.event.SaveUserEvent;
import com.lanvora.olive.job.DicAvatarJob;
import com.lanvora.olive.job.PassbyUserJob;
import com.lanvora.olive.job.SaveUserJob;
import com.lanvora.olive.listener.GenderPickerListener;
import com.lanvora.olive.store.UserStore;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class RegisterActivity extends BaseActivity implements GenderPickerListener {

    /**
     * These request codes only need to differ from each other so onActivityResult can tell which
     * picker answered.
     */
    private static final int REQUEST_CODE_EDIT_BIRTHDAY = 335;
    private static final int REQUEST_CODE_PICK_DISTRICT = 339;

    @Inject
    UserStore userStore;

    private ProgressDialog dialog;

    private UserForm userForm = new UserForm();
    private List<DicAvatar> avatars;
    /**
     * Index into avatars of the shown avatar, which is also the avatar submitted; it is reset to 0
     * whenever a new list arrives.
     */
    private int currentAvatarIndex = 0;
    /**
     * Stays 0 until a hometown pick returns, and saveUserInfo treats 0 as "not chosen".
     */
    private int districtId;
    /**
     * 1 means male and 2 means female, following onPick; the default 2 matches the DicAvatarJob(2)
     * queued in onCreate.
     */
    private int genderVal = 2;

    @InjectView(R.id.gender)
    TextView genderView;

    @InjectView(R.id.hometown)
    TextView hometownView;

    @InjectView(R.id.birthday)
    TextView birthdayView;

    @InjectView(R.id.portrait)
    SimpleDraweeView portrait;

    @InjectView(R.id.btn_confirm)
    Button confirmButton;

    @InjectView(R.id.et_user_name)
    EditText name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);

        OliveApplication.getInstance().getJobManager().addJobInBackground(new DicAvatarJob(2));

        EventBus.getDefault().register(this);

        // userStore is first read in click and event handlers, which run after onCreate has
        // injected it here.
        OliveApplication.getInstance().inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops avatar and save events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.portrait)
    public void switchAvatar(){
        if (avatars != null && avatars.size() > 0){
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(1000);
            // Wraps around: with 3 avatars the index goes 2 → 3 → 0, so the first avatar follows
            // the last.
            currentAvatarIndex += 1;
            if (currentAvatarIndex >= avatars.size()){
                currentAvatarIndex = 0;
            }
            portrait.setImageURI(Uri.parse(avatars.get(currentAvatarIndex).getUrl()));
            Timber.e("currentAvatarIndex " + avatars.get(currentAvatarIndex).getUrl());
            // The alpha animation fades the portrait in from transparent over 1000 ms.
            portrait.startAnimation(alphaAnimation);
        }
    }

    @OnClick(R.id.btn_confirm)
    public void saveUserInfo(){
        // Checks run in order and each failure marks its own view and returns, so only the first
        // missing item is flagged.
        if(!StringUtils.hasText(name.getText().toString())){
            name.setError("请输入昵称！");
            return;
        }

        if(!StringUtils.hasText(birthdayView.getText().toString())){
            birthdayView.setError("请选择您的生日！");
            return;
        }

        if(districtId == 0){
            hometownView.setError("请选择家乡！");
            return;
        }

        // The shown avatar is submitted, so nothing is sent before a non-empty list has arrived.
        if (avatars == null || avatars.isEmpty()){
            Toast.makeText(this, "网络不给力，请稍候重试", Toast.LENGTH_SHORT).show();
            return;
        }

        dialog = ProgressDialog.show(this, "", "正在注册，请稍等...", false);
        dialog.show();

        // Falls back to user id 0 when UserStore holds no id.
        userForm.setUserId(userStore.getInt(UserStore.UserStoreKey.USER_ID, 0));
        userForm.setAvatarId(avatars.get(currentAvatarIndex).getAvatarId());
        userForm.setBirthday(birthdayView.getText().toString());
        userForm.setHometownId(districtId);
        userForm.setName(name.getText().toString());
        userForm.setGender(genderVal);
        OliveApplication.getInstance().getJobManager().addJob(new SaveUserJob(userForm));

        // Disabled to block duplicate submissions; only a failed SaveUserEvent re-enables it.
        confirmButton.setEnabled(false);
    }

    @Optional
    @OnClick(R.id.gender)
    public void editGender(){
        EditGenderDialog editGenderDialog = new EditGenderDialog();
        editGenderDialog.show(getSupportFragmentManager(), "editGender");
    }

    public void onEventMainThread(final DicAvatarEvent event){
        avatars = event.getAvatars();
        // Resetting to 0 keeps the index in range when the new list is shorter than the old one.
        currentAvatarIndex = 0;
        // A null or empty list leaves the old portrait image in place, and saveUserInfo will then
        // refuse to submit.
        if (avatars != null && avatars.size() > 0){
            portrait.setImageURI(Uri.parse(avatars.get(0).getUrl()));
        }
    }

    public void onEventMainThread(SaveUserEvent event){

        // Error code 0 is the only success value; any other code takes the retry path below.
        if(event.getResult().getErrcode() == 0){
            dialog.dismiss();
            OliveApplication.getInstance().getJobManager().addJobInBackground(new PassbyUserJob(userStore.getInt(UserStore.UserStoreKey.USER_ID, 0)));
            // Posting with zero delay starts SelectInterestActivity after the current main-thread
            // event handling finishes; this activity is not finished.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, SelectInterestActivity.class);
                    startActivity(intent);
                }
            }, 0);
            MobclickAgent.onEvent(this, "RegisterSuccess");
            return;
        }
        // Failure is logged under its own analytics event id before the dialog is closed.
        MobclickAgent.onEvent(this, "RegisterFailed");
        // let the user retry after a failed registration
        dialog.dismiss();
        confirmButton.setEnabled(true);
        Toast.makeText(this, "网络不给力，请稍候重试", Toast.LENGTH_SHORT).show();
    }

    public static class EditGenderDialog extends DialogFragment {
        GenderPickerListener listener;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            // The host activity must implement GenderPickerListener, or this cast throws
            // ClassCastException when the dialog attaches.
            this.listener = (GenderPickerListener)activity;
        }


        @Override
        public void onDetach() {
            super.onDetach();
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AppCompatDialog dialog = new AppCompatDialog(getActivity(), getTheme());
            dialog.getWindow().setContentView(R.layout.gender_select_dialog);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.olive_dialog_background);
            // Binds this fragment's click handlers to views in the dialog's window, which only
            // exist after setContentView above.
            ButterKnife.inject(this, dialog);
            return dialog;
        }

        @OnClick({R.id.male, R.id.female})
        public void selectGender(View view){
            if (listener != null){
                if (view.getId() == R.id.male){
                    listener.onPick(Gender.male);
                }else if(view.getId() == R.id.female){
                    listener.onPick(Gender.female);
                }
            }
            // The dialog closes even when no listener is attached or the id matches neither
            // button.
            dismiss();
        }
    }

    @Override
    public void onPick(Gender gender) {
        String genderText = "";
        // Any value other than female is treated as male, for example male gives "男" and genderVal
        // 1.
        if (gender == Gender.female){
            genderText = "女";
            genderVal = 2;
        }else{
            genderText = "男";
            genderVal = 1;
        }
        genderView.setText(genderText);

        // A new avatar list for the chosen gender replaces the old one through DicAvatarEvent,
        // which also resets currentAvatarIndex.
        OliveApplication.getInstance().getJobManager().addJobInBackground(new DicAvatarJob(genderVal));
    }

    @OnClick(R.id.hometown)
    public void editAddress() {
        // This local shadows the field, so the picker always opens with -1 and not the current
        // selection.
        int districtId = -1;
        Intent intent = AddressPickerActivity.newIntent(this, districtId);
        startActivityForResult(intent, REQUEST_CODE_PICK_DISTRICT);
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.birthday)
    public void editBirthday() {
        // The picker always starts at 1990-01-01, turned into epoch milliseconds.
        long birthday = DateTool.stringToTimestamp("1990-01-01", "yyyy-MM-dd").getTime();
        Intent intent = BirthdayPickerActivity.newIntent(this, birthday);
        startActivityForResult(intent, REQUEST_CODE_EDIT_BIRTHDAY);
        overridePendingTransition(0, 0);
    }

    private void renderAddress(Address address) {
        String districtName = address.name;
        // Requires a district whose parent is a city and whose grandparent is a province; the text
        // reads province－city－district.
        String cityName = address.parent.name;
        String provinceName = address.parent.parent.name;
        hometownView.setText(String.format("%s－%s－%s", provinceName, cityName, districtName));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PICK_DISTRICT) {
            if (resultCode == RESULT_OK && data != null) {
                // The field takes the returned id before the check, with -1 when the extra is
                // missing; only a positive id is loaded and shown.
                districtId = data.getIntExtra(AddressPickerActivity.EXTRA_DISTRICT_ID, -1);
                if (districtId > 0) {
                    Address address = Address.loadByAddressId(districtId);
                    renderAddress(address);
                }
            }
            return;
        }

        if (requestCode == REQUEST_CODE_EDIT_BIRTHDAY) {
            if (resultCode == RESULT_OK && data != null) {
                String dateInFormatting = data.getStringExtra(BirthdayPickerActivity.EXTRA_FORMAT_DATETIME);
                // Reads the picker's date-and-time text, for example "1990年01月01日 00:00", and
                // applyPattern on the same formatter rewrites it as "1990-01-01".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                try {
                    Date date = sdf.parse(dateInFormatting);
                    sdf.applyPattern("yyyy-MM-dd");
                    birthdayView.setText(sdf.format(date));
                } catch (ParseException e) {
                    // On a parse failure the error is only logged and the birthday text stays as
                    // it was.
                    Timber.e(e, "解析生日时出错");
                }
            }
            return;
        }
    }
}
