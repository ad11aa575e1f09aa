package com.lanvora.olive.fragment;

import android.support.v4.app.Fragment;

public class HomeFragment extends Fragment {
}
