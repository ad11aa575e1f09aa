/*
 * Fills a list with one row per interest: an icon loaded from the interest's URL, a name cut to
 * six characters, and a check mark shown only when the checked flag is 1. Rows are recycled
 * through a holder kept in the view's tag. The adapter reads the caller's list directly, so edits
 * to it appear after notifyDataSetChanged.
 */
package com.lanvora.olive.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.olive.R;
import com.lanvora.olive.commons.base.entity.DicInterest;

import java.util.List;

public class InterestAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<DicInterest> dicInterests;

    public InterestAdapter(Context context, List<DicInterest> dicInterests) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.dicInterests = dicInterests;
    }


    @Override
    public int getCount() {
        return dicInterests.size();
    }

    @Override
    public DicInterest getItem(int position) {
        return dicInterests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the interest's own id, not its position, so ids stay tied to the interest
        // if the list is reordered.
        return dicInterests.get(position).getInterestId();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created on every call, but on the recycled path it is discarded and replaced
        // by the one stored in the tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_interest, null, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.check_icon = (ImageView) convertView.findViewById(R.id.check_icon);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DicInterest dicInterest = getItem(position);

        if (dicInterest != null) {
            holder.avatar.setImageURI(Uri.parse(dicInterest.getIconUrl()));

            // The cut is written back into the entity, so the shared list keeps the short name: an
            // eight-character name becomes its first six characters, and later calls find six and
            // leave it alone.
            if (dicInterest.getInterestName().length() > 6) {
                dicInterest.setInterestName(dicInterest.getInterestName().substring(0, 6));
            }
            holder.name.setText(dicInterest.getInterestName());
            if (dicInterest.getIsChecked() == 1) {
                holder.check_icon.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or
                // not the row is checked.
                holder.check_icon.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static class ViewHolder {
        SimpleDraweeView avatar;
        TextView name;
        ImageView check_icon;
    }

}
