/*
 * RecyclerView adapter that inflates every item, whatever its type, into the same card layout,
 * because getItemViewType is not overridden. Binding hands the item to its holder, which builds a
 * fresh pager adapter from the item's grid views, connects the page indicator, and sets the card
 * title. Each ViewItem carries an id, a type, a title, grid views and fragments; binding reads
 * only the title and the grid views.
 */
package com.lanvora.olive.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lanvora.olive.R;
import com.lanvora.olive.ui.circle.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class SelectInterestAdapter extends RecyclerView.Adapter<SelectInterestAdapter.CardViewHolder> {

    private List<ViewItem> viewItems;

    private FragmentActivity activity;

    public static enum ITEM_TYPE {
        FRAGMENT, TEXT, CARD
    }

    /**
     * gridViewList starts as null and interestFragmentList starts as an empty list, so the grid
     * list must be set before the item is bound.
     */
    public static class ViewItem {
        private int itemId;
        private ITEM_TYPE itemType;
        private String itemTitle;

        private List<GridView> gridViewList;
        private List<Fragment> interestFragmentList = new ArrayList<>();

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }


        public List<GridView> getGridViewList() {
            return gridViewList;
        }

        public void setGridViewList(List<GridView> gridViewList) {
            this.gridViewList = gridViewList;
        }

        public ITEM_TYPE getItemType() {
            return itemType;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemType(ITEM_TYPE itemType) {
            this.itemType = itemType;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public List<Fragment> getInterestFragmentList() {
            return interestFragmentList;
        }

        public void setInterestFragmentList(List<Fragment> interestFragmentList) {
            this.interestFragmentList = interestFragmentList;
        }
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public SelectInterestAdapter(FragmentActivity activity, List<ViewItem> viewItems) {
        this.viewItems = viewItems;
        // Assigns the final inflater field declared further down; every card is inflated through
        // it.
        mLayoutInflater = LayoutInflater.from(activity);
        this.activity = activity;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType is always 0 here, so every item uses the card layout.
        return new CardViewHolder(mLayoutInflater.inflate(R.layout.adapter_item_card, parent, false));
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {

        ViewItem item = viewItems.get(position);
        holder.setViewItem(item);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return viewItems.size();
    }

    private final LayoutInflater mLayoutInflater;

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.cardTitle)
        TextView cardTitle;
        @InjectView(R.id.pager)
        ViewPager mPager;
        @InjectView(R.id.indicator)
        CirclePageIndicator mIndicator;

        private ViewItem viewItem;

        private InterestsGridViewPagerAdapter interestsGridViewPagerAdapter;

        private List<GridView> gridViewList = new ArrayList<>();

        public CardViewHolder(View view) {
            super(view);

            ButterKnife.inject(this, view);
        }

        public ViewItem getViewItem() {
            return viewItem;
        }

        /**
         * A new pager adapter is built on each bind, so a recycled holder never keeps the previous
         * card's pages. A null grid list makes the addAll below throw.
         */
        public void setViewItem(ViewItem viewItem) {
            this.viewItem = viewItem;

            interestsGridViewPagerAdapter = new InterestsGridViewPagerAdapter(viewItem.getGridViewList());

            mPager.setAdapter(interestsGridViewPagerAdapter);

            mIndicator.setViewPager(mPager);

            mIndicator.setSnap(true);

            cardTitle.setText(viewItem.getItemTitle());

            // Cleared and refilled so the holder's list mirrors the current item exactly: an item
            // with 3 grids leaves 3, not 3 plus the previous card's.
            gridViewList.clear();

            gridViewList.addAll(viewItem.getGridViewList());

            interestsGridViewPagerAdapter.notifyDataSetChanged();
        }
    }

}
