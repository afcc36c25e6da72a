/*
 * Builds a tabbed pager with one TabFragment per load mode, each told its position and mode
 * through its arguments. The pages array tracks the fragment instances the pager actually uses.
 * isCanBack and goBack use it to reach the WebView of whichever tab is showing.
 */
package com.jaltevio.cetccloud.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltevio.cetccloud.R;
import com.jaltevio.cetccloud.activity.MainActivity;

/**
 * 首页：TabLayout 加 ViewPager，每页是一种加载模式的 TabFragment
 */
public class HomeFragment extends Fragment {

    /**
     * MODES and TITLES are read by the same index, so both must have the same length; getCount
     * follows MODES.
     */
    private static final int[] MODES = {MainActivity.MODE_DEFAULT, MainActivity.MODE_SONIC, MainActivity.MODE_SONIC_WITH_OFFLINE_CACHE};
    private static final int[] TITLES = {R.string.tab_default, R.string.tab_sonic, R.string.tab_offline};

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.tab_viewpager)
    ViewPager tabViewpager;
    @BindView(R.id.iv_fenlei)
    ImageView mIvMore;
    Unbinder unbinder;

    /**
     * Filled as the pager instantiates pages; an entry stays null until its page is first created.
     */
    private final TabFragment[] pages = new TabFragment[MODES.length];

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        tabViewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the child fragment manager has no page for this position yet.
                TabFragment fragment = new TabFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putInt("mode", MODES[position]);
                fragment.setArguments(bundle);
                return fragment;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // FragmentPagerAdapter may return an existing fragment here without calling
                // getItem, for example after the view is recreated. The reference is therefore
                // captured here rather than in getItem.
                pages[position] = (TabFragment) super.instantiateItem(container, position);
                return pages[position];
            }

            @Override
            public int getCount() {
                return MODES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        tablayout.setupWithViewPager(tabViewpager);
        return view;
    }

    /**
     * 当前显示页的 WebView，页面还没创建时为 null
     */
    private WebView currentWebView() {
        // Example: with the second tab selected, getCurrentItem is 1 and pages[1] holds the
        // MODE_SONIC page. Its webview is null after its view has been unbound.
        TabFragment page = pages[tabViewpager.getCurrentItem()];
        return page == null ? null : page.webview;
    }

    public boolean isCanBack() {
        WebView webView = currentWebView();
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        WebView webView = currentWebView();
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; they must not be used after this point.
        unbinder.unbind();
    }
}
