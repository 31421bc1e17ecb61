/*
 * Hosts three pages (market, analysis and details fragments) in a ViewPager under a custom tab bar
 * of labels with underlines. A tab click recolors the labels, moves the underline and switches
 * pages without animation. A swipe reaches onPageSelected, which applies the same label and
 * underline state for the new page, so the bar stays in step whichever way the page changes. The
 * back image closes the activity.
 */
package com.weltelin.www.components.discovery.buy;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltelin.www.R;
import com.weltelin.www.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 想买茶
 */
public class IWantBuyTeaActivity extends BaseActivity implements View.OnClickListener {
    /**
     * List order fixes the page indexes: 0 market, 1 analysis, 2 details. The adapter reads pages
     * and count straight from this list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private TextView marketTab;
    private TextView analysisTab;
    private TextView detailsTab;
    private View marketLine;
    private View analysisLine;
    private View detailsLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwant_buy_tea);
        bindViews();
        setupPager();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only calls super; nothing extra is saved.
        super.onSaveInstanceState(outState);
    }

    private void bindViews() {
        // Clicks are set on the RelativeLayout containers, not the labels, so onClick switches on
        // the container ids.
        ImageView backImage = findView(R.id.iv_back);
        RelativeLayout marketTabLayout = findView(R.id.ll_buy_tea_market);
        RelativeLayout analysisTabLayout = findView(R.id.ll_buy_tea_analysis);
        RelativeLayout detailsTabLayout = findView(R.id.ll_buy_tea_details);

        marketTab = findView(R.id.tv_buy_tea_market);
        analysisTab = findView(R.id.tv_buy_tea_analysis);
        detailsTab = findView(R.id.tv_buy_tea_details);
        marketLine = findView(R.id.line_buy_tea_market);
        analysisLine = findView(R.id.line_buy_tea_analysis);
        detailsLine = findView(R.id.line_buy_tea_details);
        viewPager = findView(R.id.vp_want_buy_tea);

        backImage.setOnClickListener(this);
        marketTabLayout.setOnClickListener(this);
        analysisTabLayout.setOnClickListener(this);
        detailsTabLayout.setOnClickListener(this);
    }


    /**
     * Arguments are color resource ids in market, analysis, details order; the chosen tab gets
     * white and the others white_xx.
     */
    private void setTabTextColors(int market, int analysis, int details) {
        marketTab.setTextColor(ContextCompat.getColor(this, market));
        analysisTab.setTextColor(ContextCompat.getColor(this, analysis));
        detailsTab.setTextColor(ContextCompat.getColor(this, details));
    }

    private void setupPager() {
        /** 将Fragment加入集合中 */
        MarketFragment marketFragment = new MarketFragment();
        AnalysisFragment analysisFragment = new AnalysisFragment();
        DetailsFragment detailsFragment = new DetailsFragment();
        fragments.add(marketFragment);
        fragments.add(analysisFragment);
        fragments.add(detailsFragment);

        // A limit of 3 covers both other pages from any position, so none of the three fragments
        // is dropped while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0, false);
        viewPager.setAdapter(new TabPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        setTabTextColors(R.color.white, R.color.white_xx, R.color.white_xx);
                        setLineVisibility(0, 4, 4);
                        break;
                    case 1:
                        setTabTextColors(R.color.white_xx, R.color.white, R.color.white_xx);
                        setLineVisibility(4, 0, 4);
                        break;
                    case 2:
                        setTabTextColors(R.color.white_xx, R.color.white_xx, R.color.white);
                        setLineVisibility(4, 4, 0);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置底部线条显示的开关
     *
     * @param market VISIBLE / INVISIBLE
     */
    private void setLineVisibility(int market, int analysis, int details) {
        // Takes View visibility constants, one per underline.
        marketLine.setVisibility(market);
        analysisLine.setVisibility(analysis);
        detailsLine.setVisibility(details);
    }

    @Override
    public void onClick(View view) {
        // Sets the tab bar directly and then changes page; if the page actually changes,
        // onPageSelected applies the same state again.
        switch (view.getId()) {
            case R.id.ll_buy_tea_market:
                setTabTextColors(R.color.white, R.color.white_xx, R.color.white_xx);
                setLineVisibility(View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.ll_buy_tea_analysis:
                setTabTextColors(R.color.white_xx, R.color.white, R.color.white_xx);
                setLineVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.ll_buy_tea_details:
                setTabTextColors(R.color.white_xx, R.color.white_xx, R.color.white);
                setLineVisibility(View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Adapter for the ViewPager
     */
    private class TabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Pages are managed by this activity's support FragmentManager.
         */
        TabPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in setupPager instead of creating new fragments.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
