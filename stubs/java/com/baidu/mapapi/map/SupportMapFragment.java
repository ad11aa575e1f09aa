// Stand-in for the Baidu map SDK's SupportMapFragment: instead of a map it shows a light grey
// placeholder saying "地图" with the number of markers on its BaiduMap.
package com.baidu.mapapi.map;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private BaiduMap map = new BaiduMap(null);

    public static SupportMapFragment newInstance(BaiduMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.map = new BaiduMap(options.mapStatus);
        return fragment;
    }

    public BaiduMap getBaiduMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        frame.setBackgroundColor(Color.rgb(0xe8, 0xe8, 0xe8));
        final TextView label = new TextView(inflater.getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        map.onChange = new Runnable() {
            @Override
            public void run() {
                label.setText("地图\n" + map.getOverlays().size() + " 个标记");
            }
        };
        map.onChange.run();
        return frame;
    }

    @Override
    public void onDestroyView() {
        map.onChange = null;
        super.onDestroyView();
    }
}
