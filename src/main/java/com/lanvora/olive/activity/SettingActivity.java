/*
 * Shows the user's settings as a RecyclerView list built from a fixed list of SettingItem rows:
 * title rows, three notification switches and three rows that open other screens. onCreate injects
 * dependencies and views, builds the rows, and starts a loader that queries the UserSetting rows
 * for the stored user id. onLoadFinished copies the first row's three alert values into the switch
 * items at positions 1 to 3 and refreshes the adapter. Flipping a switch queues a background
 * UpdateUserSettingJob and updates that item's model in place. The activity and ListAdapter share
 * one list object, so model changes made by either side are what the next bind shows.
 */
package com.lanvora.olive.activity;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.content.ContentProvider;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.R;
import com.lanvora.olive.activity.hx.ChatActivity;
import com.lanvora.olive.commons.base.entity.UserSetting;
import com.lanvora.olive.commons.base.utils.DimensionUtil;
import com.lanvora.olive.event.DicAvatarEvent;
import com.lanvora.olive.job.UpdateUserSettingJob;
import com.lanvora.olive.store.UserStore;
import com.lanvora.olive.ui.DividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements the loader callbacks itself, so the loader started with id 0 in onCreate calls back
 * into this activity to create, finish and reset.
 */
public class SettingActivity extends BaseFragmentActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Reused across loader deliveries: created on the first non-empty cursor and refilled from
     * each later one.
     */
    private UserSetting userSetting;

    /**
     * Read once in onCreate, defaulting to 0 when no id is stored; the switch listeners read it
     * only when they fire, which is after onCreate has set it.
     */
    private int userId;

    /**
     * Fixed order that onLoadFinished and the switch listeners depend on: 0 title, 1 to 3
     * switches, 4 title, 5 to 7 navigation rows. The adapter holds this same list object.
     */
    List<ListAdapter.SettingItem> settingItems;

    /**
     * Kept so onLoadFinished can call notifyDataSetChanged after replacing the switch models.
     */
    RecyclerView.Adapter adapter;

    /**
     * Set by OliveApplication.inject in onCreate and null before that call.
     */
    @Inject UserStore userStore;

    @InjectView(R.id.rv_list) RecyclerView mSettingList;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.inject, which looks up rv_list in the
        // inflated layout, and the Dagger inject must come before userStore is read below or by
        // onCreateLoader.
        setContentView(R.layout.activity_setting);
        OliveApplication.getInstance().inject(this);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);

        // Rows are built before the loader is started, because onLoadFinished indexes into this
        // list by position.
        settingItems = initDatas();
        mSettingList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Loader id 0 is the only loader here; onCreateLoader ignores both the id and the
        // arguments.
        getLoaderManager().initLoader(0, null, this);

        userId = userStore.getInt(UserStore.UserStoreKey.USER_ID, 0);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Installs a linear layout manager only when the layout did not already supply one.
        if (mSettingList.getLayoutManager() == null) {
            mSettingList.setLayoutManager(manager);
        }

        adapter = new ListAdapter(settingItems);
        mSettingList.setAdapter(adapter);

    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so EventBus stops holding this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Takes a View so it can act as a click handler; it runs the inherited back handling.
     */
    public void back(View view) {
        super.onBackPressed();
    }

    /**
     * Builds the selection by concatenating the stored user id, so user id 42 gives "user_id =
     * 42", and with no stored id it queries user_id = 0. The URI comes from ActiveAndroid's
     * ContentProvider for the UserSetting table, with all columns and no sort order.
     */
    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, ContentProvider.createUri(UserSetting.class, null), null,
                "user_id = " + userStore.getInt(UserStore.UserStoreKey.USER_ID, 0), null,
                null);
    }

    /**
     * Maps a key, compared ignoring case, to a new Setting holding the upper-case key and the
     * matching getter's value as a string; the lower-case constants in Setting match here, so
     * "new_message_alert" selects getNewMessageAlert. An unmatched key yields a Setting whose key
     * and value are null, never a null Setting.
     */
    private ListAdapter.SettingItem.Setting getSetting(String key, UserSetting userSetting) {
        ListAdapter.SettingItem.Setting setting = new ListAdapter.SettingItem.Setting();
        if (key.equalsIgnoreCase("NEW_MESSAGE_ALERT")) {
            setting.key = "NEW_MESSAGE_ALERT";
            setting.value = String.valueOf(userSetting.getNewMessageAlert());
        } else if (key.equalsIgnoreCase("FAVORED_MESSAGE_ALERT")) {
            setting.key = "FAVORED_MESSAGE_ALERT";
            setting.value = String.valueOf(userSetting.getFavoredMessageAlert());
        } else if (key.equalsIgnoreCase("PASSBY_MESSAGE_ALERT")) {
            setting.key = "PASSBY_MESSAGE_ALERT";
            setting.value = String.valueOf(userSetting.getPassbyMessageAlert());
        }
        return setting;
    }

    /**
     * Only the cursor's first row is read; an empty cursor leaves every switch model as it was.
     */
    @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Timber.e("query user setting moveToFirst");
        if (data.moveToFirst()) {
            if (userSetting == null) {
                userSetting = new UserSetting();
            }
            // Fills the entity from the row that moveToFirst positioned the cursor on.
            userSetting.loadFromCursor(data);
            if (userSetting != null) {
                // Each switch item gets a fresh Setting, so any value a listener wrote locally is
                // replaced by the loaded one. Positions 1, 2 and 3 must line up with the switch
                // rows built in initDatas.
                ListAdapter.SettingItem.Setting newMessageAlertSetting = getSetting(
                        ListAdapter.SettingItem.Setting.NEW_MESSAGE_ALERT, userSetting);
                if (newMessageAlertSetting != null) {
                    ListAdapter.SettingItem settingItem = settingItems.get(1);
                    settingItem.setSettingModel(newMessageAlertSetting);
                }

                ListAdapter.SettingItem.Setting favoredMessageAlertSetting = getSetting(
                        ListAdapter.SettingItem.Setting.FAVORED_MESSAGE_ALERT, userSetting);
                if (favoredMessageAlertSetting != null) {
                    ListAdapter.SettingItem settingItem = settingItems.get(2);
                    settingItem.setSettingModel(favoredMessageAlertSetting);
                }

                ListAdapter.SettingItem.Setting passbyMessageAlertSetting = getSetting(
                        ListAdapter.SettingItem.Setting.PASSBY_MESSAGE_ALERT, userSetting);
                if (passbyMessageAlertSetting != null) {
                    ListAdapter.SettingItem settingItem = settingItems.get(3);
                    settingItem.setSettingModel(passbyMessageAlertSetting);
                }

                // Rebinding sets each switch from its new model; since onBindViewHolder attaches
                // the listener first, a switch whose checked state changes here also runs its
                // listener, whose guard decides whether a job is queued.
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * This class keeps no Cursor reference, so there is nothing to drop on reset.
     */
    @Override public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * Subscriber method for the registration made in onCreate; DicAvatarEvent posts are delivered
     * on the main thread and ignored.
     */
    public void onEventMainThread(DicAvatarEvent dicAvatarEvent) {

    }

    /**
     * Builds the eight rows in display order. The switch listeners capture this local list, which
     * onCreate stores in the field, and look their item up by position each time they fire rather
     * than holding the item.
     */
    private List<ListAdapter.SettingItem> initDatas() {
        List<ListAdapter.SettingItem> settingItems = new ArrayList<>();
        ListAdapter.SettingInfo settingInfo;
        ListAdapter.SettingItem settingItem;

        // 消息提醒设置
        settingInfo = new ListAdapter.SettingInfo();
        settingInfo.itemName = "消息提醒设置";
        settingItem = new ListAdapter.SettingItem(ListAdapter.VIEW_TYPE_TEXT, settingInfo);
        settingItems.add(settingItem);

        // 有聊天消息时提醒
        settingInfo = new ListAdapter.SettingInfo();
        settingInfo.itemName = "有聊天消息时提醒";
        // Runs both on user taps and when onBindViewHolder calls setChecked with a state different
        // from the switch's current one.
        settingInfo.changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ListAdapter.SettingItem item = settingItems.get(1);
                ListAdapter.SettingItem.Setting setting = item.getSettingModel();
                // No job is queued before the setting has loaded. No job is queued either when the
                // model's value is "1" and the switch is being turned on, or when the value is
                // empty and it is being turned off. Any other change queues the new state in the
                // background under identifier 1, and the model takes that state until the loader
                // reloads it.
                if (setting != null && (!setting.value.equalsIgnoreCase("1") || !isChecked)
                        && (!setting.value.equalsIgnoreCase("") || isChecked)) {
                    // 发生点点变化的时候发送设置
                    OliveApplication.getInstance()
                            .getJobManager()
                            .addJobInBackground(new UpdateUserSettingJob(userId, 1, isChecked));
                    // Updates the shared model at once so a later rebind shows the new state; a
                    // repeated turn-on is then skipped by the guard because the value is "1".
                    setting.value = isChecked ? "1" : "0";
                }
            }
        };
        settingItem = new ListAdapter.SettingItem(ListAdapter.VIEW_TYPE_SWITCH, settingInfo);
        settingItems.add(settingItem);


        // 有人喜欢我时提醒我
        settingInfo = new ListAdapter.SettingInfo();
        settingInfo.itemName = "有人喜欢我时提醒我";
        // Same rule as the first switch, applied to the item at position 2 and queued under
        // identifier 2.
        settingInfo.changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ListAdapter.SettingItem item = settingItems.get(2);
                ListAdapter.SettingItem.Setting setting = item.getSettingModel();
                if (setting != null && (!setting.value.equalsIgnoreCase("1") || !isChecked)
                        && (!setting.value.equalsIgnoreCase("") || isChecked)) {
                    OliveApplication.getInstance()
                            .getJobManager()
                            .addJobInBackground(new UpdateUserSettingJob(userId, 2, isChecked));
                    setting.value = isChecked ? "1" : "0";
                }
            }
        };
        settingItem = new ListAdapter.SettingItem(ListAdapter.VIEW_TYPE_SWITCH, settingInfo);
        settingItems.add(settingItem);


        // 有新擦肩时提醒我
        settingInfo = new ListAdapter.SettingInfo();
        settingInfo.itemName = "有新擦肩时提醒我";
        // Same rule again, for the item at position 3 and identifier 3.
        settingInfo.changeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ListAdapter.SettingItem item = settingItems.get(3);
                ListAdapter.SettingItem.Setting setting = item.getSettingModel();
                if (setting != null && (!setting.value.equalsIgnoreCase("1") || !isChecked)
                        && (!setting.value.equalsIgnoreCase("") || isChecked)) {
                    OliveApplication.getInstance()
                            .getJobManager()
                            .addJobInBackground(new UpdateUserSettingJob(userId, 3, isChecked));
                    setting.value = isChecked ? "1" : "0";
                }
            }
        };
        settingItem = new ListAdapter.SettingItem(ListAdapter.VIEW_TYPE_SWITCH, settingInfo);
        settingItems.add(settingItem);


        // Second title row: plain text, with no listener and no model.
        settingInfo = new ListAdapter.SettingInfo();
        settingInfo.itemName = "其它";
        settingItem = new ListAdapter.SettingItem(ListAdapter.VIEW_TYPE_TEXT, settingInfo);
        settingItems.add(settingItem);


        // 意见反馈
        settingInfo = new ListAdapter.SettingInfo();
        settingInfo.itemName = "意见反馈";
        // Opens ChatActivity with the userId extra passed as the string "144".
        settingInfo.clickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, ChatActivity.class);
                intent.putExtra("userId", "144");
                startActivity(intent);

            }
        };
        settingItem = new ListAdapter.SettingItem(ListAdapter.VIEW_TYPE_INTENT, settingInfo);
        settingItems.add(settingItem);

        // 去评分
        settingInfo = new ListAdapter.SettingInfo();
        settingInfo.itemName = "去评分";
        settingInfo.clickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if ("samsung".equals(Build.BRAND)) {
                    intent = new Intent();
                    intent.setData(Uri.parse("samsungapps://ProductDetail/" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                }
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SettingActivity.this, "系统未安装应用市场...", Toast.LENGTH_SHORT).show();
                }
            }
        };
        settingItem = new ListAdapter.SettingItem(ListAdapter.VIEW_TYPE_INTENT, settingInfo);
        settingItems.add(settingItem);

        // 关于青果空间
        settingInfo = new ListAdapter.SettingInfo();
        settingInfo.itemName = "关于青果空间";
        // Opens AgreementActivity with no extras.
        settingInfo.clickListener = new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AgreementActivity.class);
                startActivity(intent);
            }
        };
        settingItem = new ListAdapter.SettingItem(ListAdapter.VIEW_TYPE_INTENT, settingInfo);
        settingItems.add(settingItem);

        return settingItems;
    }


    /**
     * Adapter over the shared SettingItem list; each item's viewType picks both the holder built
     * in onCreateViewHolder and the branch taken in onBindViewHolder.
     */
    public static class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Type codes returned by getItemViewType and matched in onCreateViewHolder; the list built
         * by initDatas uses only SWITCH, INTENT and TEXT.
         */
        protected static final int VIEW_TYPE_SWITCH = 1;
        protected static final int VIEW_TYPE_INTENT = 2;
        protected static final int VIEW_TYPE_SECTION = 3;
        protected static final int VIEW_TYPE_EXIT = 4;
        protected static final int VIEW_TYPE_TEXT = 5;
        protected static final int VIEW_TYPE_LINE = 6;

        private List<SettingItem> mSettingItems;

        /**
         * Keeps the caller's list rather than a copy, so changes made to it appear on the next
         * bind or notify.
         */
        private ListAdapter(List<SettingItem> settingItems) {
            mSettingItems = settingItems;
        }

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            View view = null;
            switch (viewType) {
                case VIEW_TYPE_SWITCH:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapter_setting_item_switch, parent, false);
                    viewHolder = new SwitchViewHolder(view);
                    break;
                case VIEW_TYPE_INTENT:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapter_setting_item_intent, parent, false);
                    viewHolder = new IntentViewHolder(view);
                    break;
                case VIEW_TYPE_TEXT:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapter_setting_item_text, parent, false);
                    viewHolder = new TextViewHolder(view);
                    break;
                case VIEW_TYPE_SECTION:
                    // Section rows are a blank view created in code, full width and 16 dp tall,
                    // converted to pixels through DimensionUtil.
                    view = new View(parent.getContext());
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            DimensionUtil.dipToPixels(16, parent.getContext()));
                    view.setLayoutParams(params);
                    viewHolder = new SectionViewHolder(view);
                    break;
                case VIEW_TYPE_EXIT:
                    view = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.adapter_setting_item_exit, parent, false);
                    viewHolder = new ExitViewHolder(view);
                    break;
            }
            return viewHolder;
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SettingItem item = mSettingItems.get(position);
            switch (item.getViewType()) {
                case VIEW_TYPE_SWITCH:
                    ((SwitchViewHolder) holder).getItemNameView().setText(item.getSettingInfo().itemName);
                    ((SwitchViewHolder) holder).getSwitchView()
                            .setOnCheckedChangeListener(item.getSettingInfo().changeListener);
                    // A row with no model yet shows as off; when the bound state differs from the
                    // switch's current one, the listener attached just above runs during this
                    // call.
                    SettingItem.Setting setting = item.getSettingModel();
                    if (setting != null) { // 设置开关
                        ((SwitchViewHolder) holder).getSwitchView().setChecked(setting.value.equalsIgnoreCase("1"));
                    } else {
                        ((SwitchViewHolder) holder).getSwitchView().setChecked(false);
                    }

                    break;
                case VIEW_TYPE_INTENT:
                    ((IntentViewHolder) holder).getItemNameView().setText(item.getSettingInfo().itemName);
                    ((IntentViewHolder) holder).setOnClickListener(item.getSettingInfo().clickListener);
                    break;
                case VIEW_TYPE_TEXT:
                    ((TextViewHolder) holder).getItemNameView().setText(item.getSettingInfo().itemName);
                    break;
                case VIEW_TYPE_SECTION:
                    break;
                case VIEW_TYPE_EXIT:
                    break;
            }
        }

        @Override public int getItemCount() {
            return mSettingItems.size();
        }

        /**
         * Must return one of the codes that onCreateViewHolder handles for the item at this
         * position.
         */
        @Override public int getItemViewType(int position) {
            return mSettingItems.get(position).getViewType();
        }

        protected static class SectionViewHolder extends RecyclerView.ViewHolder {
            public SectionViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Registers itself as the row's click handler at construction and forwards clicks to the
         * listener set during binding; until one is set, clicks do nothing.
         */
        protected static class IntentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private View.OnClickListener listener;
            private final TextView itemNameView;

            public IntentViewHolder(View itemView) {
                super(itemView);
                this.itemNameView = (TextView) itemView.findViewById(R.id.tv_item_name);
                itemView.setOnClickListener(this);
            }

            public TextView getItemNameView() {
                return itemNameView;
            }

            @Override public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }

            public void setOnClickListener(View.OnClickListener listener) {
                this.listener = listener;
            }
        }

        public static class TextViewHolder extends RecyclerView.ViewHolder {
            private final TextView itemNameView;

            public TextViewHolder(View itemView) {
                super(itemView);
                this.itemNameView = (TextView) itemView.findViewById(R.id.tv_item_name);
            }

            public TextView getItemNameView() {
                return itemNameView;
            }
        }

        protected static class SwitchViewHolder extends RecyclerView.ViewHolder {

            private final TextView itemNameView;
            private final SwitchCompat switchView;

            public SwitchViewHolder(View itemView) {
                super(itemView);
                this.itemNameView = (TextView) itemView.findViewById(R.id.tv_item_name);
                this.switchView = (SwitchCompat) itemView.findViewById(R.id.switch_setting);
                // A tap anywhere on the row clicks the switch, which toggles it and fires its
                // change listener.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        switchView.performClick();
                    }
                });
            }

            public TextView getItemNameView() {
                return itemNameView;
            }

            public SwitchCompat getSwitchView() {
                return switchView;
            }
        }

        public static class ExitViewHolder extends RecyclerView.ViewHolder {
            private final Button exitBtn;

            public ExitViewHolder(View itemView) {
                super(itemView);
                this.exitBtn = (Button) itemView.findViewById(R.id.btn_exit);
                exitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                    }
                });
            }
        }


        /**
         * One list row: viewType and settingInfo are fixed at construction, while setting stays
         * null until onLoadFinished supplies a model and is then changed in place by the switch
         * listeners.
         */
        public static class SettingItem {
            private final int viewType;
            private final SettingInfo settingInfo;
            private Setting setting;

            public SettingItem(int viewType, SettingInfo settingInfo) {
                this.viewType = viewType;
                this.settingInfo = settingInfo;
            }

            public void setSettingModel(Setting setting) {
                this.setting = setting;
            }

            public Setting getSettingModel() {
                return setting;
            }

            public int getViewType() {
                return viewType;
            }

            public SettingInfo getSettingInfo() {
                return settingInfo;
            }

            /**
             * Model for one switch: key names the alert and value holds its state, with "1" read
             * as on by the adapter.
             */
            public static class Setting {
                /**
                 * 聊天消息提醒开关
                 */
                public static final String NEW_MESSAGE_ALERT = "new_message_alert";
                /**
                 * 喜欢消息提醒开关
                 */
                public static final String FAVORED_MESSAGE_ALERT = "favored_message_alert";
                /**
                 * 擦肩消息提醒开关
                 */
                public static final String PASSBY_MESSAGE_ALERT = "passby_message_alert";
                public String key;
                public String value;
                public int userId;

            }
        }

        /**
         * Display data for a row: itemName is shown by text, intent and switch rows,
         * changeListener is read only for switch rows and clickListener only for intent rows.
         */
        protected static class SettingInfo {
            public String itemName;
            public CompoundButton.OnCheckedChangeListener changeListener;
            public View.OnClickListener clickListener;
        }
    }
}
