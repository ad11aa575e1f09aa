/*
 * Binds each user to a row that shows a relation label, a distance or elapsed-time line, hometown
 * text, a gender icon, and age with constellation. The viewer's latitude and longitude are fixed
 * at construction and used for every distance. Whether a user is a passby decides both the label
 * and what the time line holds. The list given to the constructor is both what ArrayAdapter shows
 * and what getCount measures, and a separate copy of its initial contents is kept in
 * copyPassUsers.
 */
package com.lanvora.olive.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvora.olive.R;
import com.lanvora.olive.commons.base.entity.Address;
import com.lanvora.olive.commons.base.entity.PassbyUser;
import com.lanvora.olive.commons.base.entity.UserLocation;
import com.lanvora.olive.commons.base.utils.ConvertUtils;
import com.lanvora.olive.commons.base.utils.DateTool;
import com.lanvora.olive.commons.base.utils.StringUtils;
import com.lanvora.olive.commons.base.utils.TimeDifferenceTool;

import java.util.ArrayList;
import java.util.List;

public class PassbyAdapter extends ArrayAdapter<PassbyUser> {
    private LayoutInflater inflater;
    private List<PassbyUser> passbyUsers;
    private List<PassbyUser> copyPassUsers;
    private double lat;
    private double lon;

    public PassbyAdapter(Context context, int textViewResourceId, List<PassbyUser> passbyUsers
            , double lat, double lon) {
        super(context, textViewResourceId, passbyUsers);
        inflater = LayoutInflater.from(context);
        this.passbyUsers = passbyUsers;
        this.lat = lat;
        this.lon = lon;
        this.copyPassUsers = new ArrayList<>();
        copyPassUsers.addAll(passbyUsers);
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor, which is the same list the superclass reads
        // in getItem.
        return passbyUsers.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_passby_user, null, false);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.passbyTimes = (TextView) convertView.findViewById(R.id.passbyTimes);
            holder.highlightTimes = (TextView) convertView.findViewById(R.id.highlightTimes);
            holder.gender = (ImageView) convertView.findViewById(R.id.gender);
            holder.passby_container = (LinearLayout) convertView.findViewById(R.id.passby_container);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.constellation = (TextView) convertView.findViewById(R.id.constellation);
            holder.ageText = (TextView) convertView.findViewById(R.id.ageText);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.avatar);
            holder.list_item_layout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PassbyUser passbyUser = getItem(position);
        if (passbyUser != null) {
            String username = passbyUser.getName();

            holder.avatar.setImageURI(Uri.parse(passbyUser.getImageUrl()));
            holder.name.setText(username);

            // For passby users, a count of 1 shows the first-meeting text, and a higher count
            // shows the container with the number, so 3 shows "3". Other users show either the
            // same month-and-day text or the same-hometown text, chosen by the same-day flag.
            if (passbyUser.getIsPassby() == 1) {
                if (passbyUser.getPassbyTimes() == 1) {
                    holder.passby_container.setVisibility(View.INVISIBLE);
                    holder.passbyTimes.setVisibility(View.VISIBLE);
                    holder.passbyTimes.setText("初遇");
                } else {
                    holder.passby_container.setVisibility(View.VISIBLE);
                    holder.passbyTimes.setVisibility(View.INVISIBLE);
                    holder.highlightTimes.setText(String.valueOf(passbyUser.getPassbyTimes()));
                }
            } else {
                holder.passby_container.setVisibility(View.INVISIBLE);
                holder.passbyTimes.setVisibility(View.VISIBLE);

                if (passbyUser.getIsSameDay() == 1)  // 是否同月同日
                {
                    holder.passbyTimes.setText("同月同日");
                }else{
                    holder.passbyTimes.setText("同乡");
                }
            }

            // Cleared first because rows are recycled: without it, a row with no location or no
            // update time would keep the previous user's text.
            holder.time.setText("");
            if (passbyUser.getIsPassby() != 1) {
                if (passbyUser.locations() != null && passbyUser.locations().size() > 0) {
                    UserLocation userLocation = passbyUser.locations().get(0);
                    if (userLocation != null) {
                        // Distance in metres from the viewer to the user's first stored location,
                        // taken from Baidu's DistanceUtil.
                        double distance = DistanceUtil.getDistance(new LatLng(lat, lon),
                                new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
                        String content = "";
                        // Above 1000 m the value is shown in whole kilometres with integer
                        // division, so 2500 gives 2 and "2KM"; exactly 1000 falls to the metre
                        // branch.
                        if (distance > 1000) {
                            int kilo = (int) distance / 1000;
                            content = kilo + "KM";
                        } else {
                            int meter = ConvertUtils.toInteger(distance);
                            content = meter + "米";
                        }
                        holder.time.setText(content);
                    }
                }
            } else {
                // Passby users instead show how long ago their update time was, and only when that
                // string has text.
                if (StringUtils.hasText(passbyUser.getUpdatedTime())) {
                    holder.time.setText(
                            TimeDifferenceTool.showDateString(
                                    DateTool.stringToTimestamp(passbyUser.getUpdatedTime())));
                }
            }

            // Builds the line from a three-level address chain: the loaded address, its parent
            // city, and that city's parent province. The loaded address must have both parents.
            if (passbyUser.getHometownId() > 0) {
                Address hometown = Address.loadByAddressId(passbyUser.getHometownId());
                if (hometown != null) {
                    Address hometownCity = hometown.parent;
                    Address hometownProvince = hometownCity.parent;
                    String hometownAddress = String.format("%s %s %s人",
                            hometownProvince.name,
                            hometownCity.name,
                            hometown.name);
                    // When the full text is longer than 14 characters, the province is dropped and
                    // only the city and hometown names remain.
                    if (hometownAddress.length() > 14) {
                        hometownAddress = hometownCity.name + " " + hometown.name + "人";
                    }
                    holder.address.setText(hometownAddress);
                }
            }else {
                // Users with no hometown id get a fixed placeholder line.
                holder.address.setText("青果空间");
            }

            // Only 1 maps to the male icon; any other value, including 0, shows the female icon.
            if (passbyUser.getGender() == 1) {
                holder.gender.setImageResource(R.mipmap.male);
            } else {
                holder.gender.setImageResource(R.mipmap.female);
            }
            // An age of 0 or less shows a zero age and a placeholder constellation instead of the
            // stored one.
            if (passbyUser.getAge() > 0) {
                holder.ageText.setText(String.valueOf(passbyUser.getAge()) + "岁");
                holder.constellation.setText(passbyUser.getConstellation());
            } else {
                holder.ageText.setText("0岁");
                holder.constellation.setText("匿名星");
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
        TextView time;
        TextView passbyTimes;
        TextView highlightTimes;
        ImageView gender;
        TextView address;
        TextView ageText;
        TextView constellation;
        LinearLayout passby_container;
        RelativeLayout list_item_layout;
    }

}
