/*
 * Shows interest categories in a vertical RecyclerView and records the user's picks as they are
 * made. onCreate() sets up view binding, the event bus subscription and injection, queues a
 * GetInterestListJob for the stored user id, and then attaches the list. onEventMainThread() turns
 * a GetInterestEvent into one card per non-empty category, each split into pages of ten interests
 * held both as GridViews and as InterestFragments. Each tap on an interest queues a
 * CheckInterestJob, while the save button only moves on to MainActivity.
 */
package com.lanvora.olive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.R;
import com.lanvora.olive.adapter.InterestAdapter;
import com.lanvora.olive.adapter.SelectInterestAdapter;
import com.lanvora.olive.commons.base.entity.DicInterest;
import com.lanvora.olive.commons.base.entity.DicInterestCategory;
import com.lanvora.olive.event.GetInterestEvent;
import com.lanvora.olive.fragment.InterestFragment;
import com.lanvora.olive.job.CheckInterestJob;
import com.lanvora.olive.job.GetInterestListJob;
import com.lanvora.olive.store.UserStore;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectInterestActivity extends BaseFragmentActivity {
    /**
     * Holds the last interest list received; each GetInterestEvent replaces it rather than merging
     * into it.
     */
    private List<DicInterest> dicInterests = new ArrayList<>();

    @InjectView(R.id.recycler_view)
    RecyclerView interestView;

    @OnClick(R.id.saveBtn)
    public void onSaveBtnClick(){
        // The start is posted on a Handler bound to the main thread and runs 100 ms later. Nothing
        // is saved here, since picks were already queued tap by tap, and this activity is not
        // finished.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent();
                intent.setClass(SelectInterestActivity.this,MainActivity.class);
                SelectInterestActivity.this.startActivity(intent);
            }
        }, 100);

    }

    @Inject
    UserStore userStore;


    /**
     * Shared with selectInterestAdapter: onEventMainThread() appends cards here and then notifies
     * the adapter.
     */
    private List<SelectInterestAdapter.ViewItem> interestCardList = new ArrayList<>();
    private SelectInterestAdapter selectInterestAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.activity_select_interest);

        ButterKnife.inject(this);
        // Registration comes before the job is queued, so the activity is already subscribed when
        // a result event is posted; onDestroy() undoes it.
        EventBus.getDefault().register(this);
        // Dagger fills userStore here, which has to happen before the next line reads it.
        OliveApplication.getInstance().inject(this);

        // If no user id is stored, 0 is sent.
        OliveApplication.getInstance().getJobManager().addJobInBackground(new GetInterestListJob(userStore.getInt(UserStore.UserStoreKey.USER_ID, 0)));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // A layout manager already set on the view is kept; otherwise the list scrolls vertically.
        if (interestView.getLayoutManager() == null) {
            interestView.setLayoutManager(linearLayoutManager);
        }
        selectInterestAdapter = new SelectInterestAdapter(this, interestCardList);
        interestView.setAdapter(selectInterestAdapter);
    }

    /**
     * Returns a new list holding, in their original order, the entries whose category id equals
     * categoryId. An empty input or no match gives an empty list, and the parameter shadows the
     * field of the same name.
     */
    public List<DicInterest> getByCategoryId(int categoryId, List<DicInterest> dicInterests) {
        List<DicInterest> copyDicInterests = new ArrayList<>();

        for (DicInterest dicInterest : dicInterests) {
            if (dicInterest.getCategoryId() == categoryId) {
                copyDicInterests.add(dicInterest);
            }
        }

        return copyDicInterests;

    }

    /**
     * EventBus calls this on the main thread for each posted GetInterestEvent. Categories with no
     * interests get no card. Each call appends new cards to interestCardList, and the adapter is
     * notified once after all categories are built.
     */
    public void onEventMainThread(GetInterestEvent interestEvent) {

        int pageSize = 10;
        dicInterests = interestEvent.getDicInterestVo().getInterestList();

        for (DicInterestCategory category : interestEvent.getDicInterestVo().getCategories()) {

            List<DicInterest> copyDicInterests = getByCategoryId(category.getCategoryId(), dicInterests);
            if (copyDicInterests!=null && copyDicInterests.size() > 0) {

                SelectInterestAdapter.ViewItem viewItem = new SelectInterestAdapter.ViewItem();
                viewItem.setItemId(category.getCategoryId());

                // one page per pageSize interests, rounded up
                int pageCount = (int) ((float) copyDicInterests.size() / pageSize + 0.99);
                // With 23 interests, 2.3 + 0.99 = 3.29 truncates to 3 pages; with 20, 2.99
                // truncates to 2. Only non-empty lists reach this point, so the sum is at least
                // 1.09.
                if (pageCount == 0) {
                    pageCount = 1;
                }

                List<GridView> gridViewList = new ArrayList<>();
                List<Fragment> fragmentList = new ArrayList<>();

                for (int currentPage = 0; currentPage < pageCount; currentPage++) {

                    // Page 2 of 23 interests covers indices 20 up to 23 because the end is clamped
                    // to the list size, so the last page may hold fewer than ten.
                    int startPosition = currentPage * pageSize;
                    if (startPosition < 0) {
                        startPosition = 0;
                    }
                    int endPosition = (currentPage +1)* pageSize;
                    if (endPosition == 0) {
                        endPosition = pageSize;
                    }
                    if (endPosition > copyDicInterests.size()) {
                        endPosition = copyDicInterests.size();
                    }

                    // Copying the sublist gives the page its own list rather than a view backed by
                    // copyDicInterests.
                    List<DicInterest> dicInterestList = new ArrayList<>(copyDicInterests.subList(startPosition, endPosition));

                    // The same page data feeds both an InterestFragment and a GridView, and the
                    // card receives both lists.
                    InterestFragment interestFragment = new InterestFragment();
                    interestFragment.init(dicInterestList);

                    GridView gridView = new GridView(this);
                    gridView.setAdapter(new InterestAdapter(this, dicInterestList));
                    gridView.setGravity(Gravity.CENTER);
                    gridView.setClickable(true);
                    gridView.setFocusable(true);
                    // Five columns, so a full page of ten shows as two rows.
                    gridView.setNumColumns(5);
                    gridView.setVerticalScrollBarEnabled(false);
                    // Move events are consumed so the grid itself never scrolls; down and up still
                    // pass through, so item clicks keep working.
                    gridView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                                return true;
                            }
                            return false;
                        }
                    });
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                            DicInterest dicInterest = (DicInterest)adapterView.getAdapter().getItem(position);
                            if (dicInterest != null) {

                                // The tapped cell's check icon decides the action: if it is
                                // visible the interest is being unchecked, otherwise the icon is
                                // shown and isAdd becomes true.
                                boolean isAdd = false;
                                if(view.findViewById(R.id.check_icon).getVisibility()==View.VISIBLE){
                                    view.findViewById(R.id.check_icon).setVisibility(View.INVISIBLE);
                                }else{
                                    view.findViewById(R.id.check_icon).setVisibility(View.VISIBLE);
                                    isAdd = true;
                                }

                                // Queues the change at once for the current user id, or 0 if none
                                // is stored; this listener leaves the interest's isChecked flag
                                // untouched.
                                OliveApplication.getInstance().getJobManager().addJobInBackground(new CheckInterestJob(userStore.getInt(UserStore.UserStoreKey.USER_ID, 0), dicInterest.getInterestId(), isAdd));
                            }
                        }
                    });

                    gridViewList.add(gridView);

                    // This listener takes the state from getIsChecked() instead of the icon. A
                    // value of 1 counts as checked, so the job removes the interest; each tap then
                    // flips the flag.
                    interestFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            DicInterest dicInterest = (DicInterest)adapterView.getAdapter().getItem(position);
                            if (dicInterest != null) {
                                if(dicInterest.getIsChecked() == 1){
                                    view.findViewById(R.id.check_icon).setVisibility(View.GONE);
                                }else{
                                    view.findViewById(R.id.check_icon).setVisibility(View.VISIBLE);
                                }
                                OliveApplication.getInstance().getJobManager().addJobInBackground(new CheckInterestJob(userStore.getInt(UserStore.UserStoreKey.USER_ID, 0), dicInterest.getInterestId(), dicInterest.getIsChecked() == 1? false: true));
                                dicInterest.setIsChecked(dicInterest.getIsChecked() == 1 ? 0 : 1);
                            }

                        }
                    });
                    fragmentList.add(interestFragment);

                }

                viewItem.setInterestFragmentList(fragmentList);
                viewItem.setGridViewList(gridViewList);
                viewItem.setItemTitle(category.getCategroyName());
                interestCardList.add(viewItem);
            }
        }
        selectInterestAdapter.notifyDataSetChanged();
    }

    public void back(View view) {
        // Runs the default back handling, as pressing back would.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register() in onCreate(), so no GetInterestEvent reaches a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
