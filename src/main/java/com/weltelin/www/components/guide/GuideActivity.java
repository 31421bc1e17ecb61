/*
 * Shows the first-launch guide as a swipeable pager of two fragment pages, with a row of two dot
 * indicators. onCreate inflates the layout, looks up the views and only then builds the pager, so
 * the adapter and listener always find the view fields set. On each page selection the listener
 * swaps the dot drawables, and on the last page it hides the whole indicator row, since that page
 * carries the button that leaves the guide.
 */
package com.weltelin.www.components.guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private ImageView oneIndicator, twoIndicator;

    @Override
    public boolean needTranslucentStatus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
        initPager();
    }

    private void initViews() {
        viewPager = findView(R.id.view_pager);
        indicatorLayout = findView(R.id.ll_indicator);
        oneIndicator = findView(R.id.iv_one);
        twoIndicator = findView(R.id.iv_two);
    }

    /**
     * Gives the first drawable to the first dot and the second drawable to the second dot; callers
     * pass the pair that matches the selected page.
     */
    private void setIndicatorBackgrounds(int selected, int unselected) {
        oneIndicator.setBackgroundResource(selected);
        twoIndicator.setBackgroundResource(unselected);
    }

    /**
     * 初始化Pager
     */
    private void initPager() {
        // Order in this list is the pager position: index 0 is the first guide page and index 1
        // the page with the enter button, which onPageSelected relies on.
        List<Fragment> fragments = new ArrayList<>();
        GuideOneFragment oneFragment = new GuideOneFragment();
        GuideThreeFragment threeFragment = new GuideThreeFragment();
        fragments.add(oneFragment);
        fragments.add(threeFragment);
        viewPager.setAdapter(new GuidePagerAdapter(fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The adapter holds two fragments, so only positions 0 and 1 occur; e.g. swiping
                // to position 1 hides the dots and resets both to the normal drawable.
                switch (position) {
                    case 0:
                        indicatorLayout.setVisibility(View.VISIBLE);
                        setIndicatorBackgrounds(R.drawable.indicator_select, R.drawable.indicator_normal);
                        break;
                    case 1:
                        indicatorLayout.setVisibility(View.GONE);
                        setIndicatorBackgrounds(R.drawable.indicator_normal, R.drawable.indicator_normal);
                        break;
                }
            }
        });
    }

    /**
     * Inner rather than static so its constructor can reach the activity's support fragment
     * manager; it serves pages straight from the given list, so getCount is that list's size.
     */
    public class GuidePagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public GuidePagerAdapter(List<Fragment> mFragments) {
            super(getSupportFragmentManager());
            fragments = mFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
