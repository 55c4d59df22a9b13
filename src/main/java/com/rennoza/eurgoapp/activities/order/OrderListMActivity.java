/*
 * Shows the user's orders on four swipeable pages, each an OrderListFragment built with its own
 * status string, under a row of four tab labels and a sliding underline. loadData reads the
 * starting page from the "initCurrIndex" extra. It must run initTabButtons and initTabLine before
 * initViewPager, because that last step colors the tabs and places the line using the views and
 * tabLineLength the first two set. Afterwards tab clicks only move the pager, and the page-change
 * listener recolors the tabs and drags the underline. currentPage is the state the activity and
 * both listeners share.
 */
package com.rennoza.eurgoapp.activities.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.adapters.EUFragmentPagerAdapter;
import com.rennoza.eurgoapp.fragments.order.OrderListFragment;
import com.rennoza.eurgoapp.utils.LogUtil;

import java.util.ArrayList;

public class OrderListMActivity extends TitleActivity
{
    private static String TAG = "OrderListMActivity";
    ViewPager viewPager;

    private int initIndex;      //初始索引
    private ArrayList<Fragment> fragments;
    private TextView tabAll;
    private TextView tabPending;
    private TextView tabShipped;
    private TextView tabCompleted;
    TextView tabLine;
    /**
     * Width of one tab slot in pixels, a quarter of the screen width; the underline is this wide
     * and its left margin is always a multiple of it when at rest.
     */
    private int tabLineLength;
    private LinearLayout.LayoutParams tabLineParams;
    /**
     * Index of the selected page, written by initViewPager and onPageSelected and read by
     * onPageScrolled to tell which way a drag goes.
     */
    int currentPage;
    private Intent intent2;

    @Override
    protected void loadData() {
        intent2 = getIntent();
        // Falls back to page 0 when the extra is absent.
        initIndex = intent2.getIntExtra("initCurrIndex", 0);
        initTabButtons();
        initTabLine();
        initViewPager();

    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.all_orders), 0);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    public void onRightClick() {

    }

    public void initTabButtons(){
        tabAll= (TextView)findViewById(R.id.ed_tab_all);
        tabPending= (TextView)findViewById(R.id.ed_tab_pending);
        tabShipped = (TextView)findViewById(R.id.ed_tab_shipped);
        tabCompleted = (TextView)findViewById(R.id.ed_tab_completed);

        tabAll.setOnClickListener(new TxListener(this, 0));
        tabPending.setOnClickListener(new TxListener(this, 1));
        tabShipped.setOnClickListener(new TxListener(this, 2));
        tabCompleted.setOnClickListener(new TxListener(this, 3));
    }
    public void initTabLine(){
        tabLine=(TextView) findViewById(R.id.tab_line);

        //获取屏幕的宽度
        Display currDisplay = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        currDisplay.getMetrics(dm);
        int displayWidth = dm.widthPixels;
        // Four tabs share the screen equally, e.g. a 1080-pixel-wide display gives 270 pixels per
        // tab; integer division drops any remainder.
        tabLineLength = displayWidth / 4;

        //获取滑动条的参数
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
        lineParams.width = tabLineLength;
        tabLine.setLayoutParams(lineParams);
    }

    public void initViewPager()
    {
        viewPager = (ViewPager) findViewById(R.id.ed_viewpager);

        // List order fixes which page each tab index opens: indexes 0 to 3 map to the fragments
        // built with 15, 1, 2 and 4.
        fragments = new ArrayList<>();
        OrderListFragment fragment_0=OrderListFragment.newInstance(String.valueOf(15));
        OrderListFragment fragment_1=OrderListFragment.newInstance(String.valueOf(1));
        OrderListFragment fragment_2=OrderListFragment.newInstance(String.valueOf(2));
        OrderListFragment fragment_3=OrderListFragment.newInstance(String.valueOf(4));

        fragments.add(fragment_0);
        fragments.add(fragment_1);
        fragments.add(fragment_2);
        fragments.add(fragment_3);

        EUFragmentPagerAdapter fragmentPagerAdapter=new EUFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(fragmentPagerAdapter);
        // With four pages a limit of 4 keeps every fragment alive, so swiping never recreates a
        // list.
        viewPager.setOffscreenPageLimit(4);//设置离当前页的最远页数，超过直接加载
        viewPager.setCurrentItem(initIndex);

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
        LogUtil.logInfo(TAG,"initCurrIndex=="+initIndex);
        LogUtil.logInfo(TAG,"tabLineLength=="+tabLineLength);
        // The page-change listener was attached after setCurrentItem, so the initial page, colors
        // and underline are set by hand here.
        currentPage = initIndex;
        selectTab(initIndex);
        moveTabLine(initIndex);
    }

    /**
     * 选项卡
     */
    public void selectTab(int currentPage){
        // Highlights only the tab matching currentPage and greys the other three; an index outside
        // 0 to 3 matches no branch and leaves the colors as they were.
        if(currentPage==0){
            tabAll.setTextColor(getResources().getColor(R.color.pink_0));
            tabPending.setTextColor(getResources().getColor(R.color.grey_3));
            tabShipped.setTextColor(getResources().getColor(R.color.grey_3));
            tabCompleted.setTextColor(getResources().getColor(R.color.grey_3));
        }
        if(currentPage==1){
            tabPending.setTextColor(getResources().getColor(R.color.pink_0));
            tabAll.setTextColor(getResources().getColor(R.color.grey_3));
            tabShipped.setTextColor(getResources().getColor(R.color.grey_3));
            tabCompleted.setTextColor(getResources().getColor(R.color.grey_3));
        }
        if(currentPage==2){
            tabShipped.setTextColor(getResources().getColor(R.color.pink_0));
            tabAll.setTextColor(getResources().getColor(R.color.grey_3));
            tabPending.setTextColor(getResources().getColor(R.color.grey_3));
            tabCompleted.setTextColor(getResources().getColor(R.color.grey_3));
        }
        if(currentPage==3){
            tabShipped.setTextColor(getResources().getColor(R.color.grey_3));
            tabAll.setTextColor(getResources().getColor(R.color.grey_3));
            tabPending.setTextColor(getResources().getColor(R.color.grey_3));
            tabCompleted.setTextColor(getResources().getColor(R.color.pink_0));
        }

    }
    /**
     * 调整tabLine的位置
     */
    private void moveTabLine(int index) {
        // Places the underline under tab index by its left margin, e.g. index 2 with 270-pixel
        // tabs gives 540.
        tabLineParams = (LinearLayout.LayoutParams) tabLine.getLayoutParams();
        tabLineParams.leftMargin = tabLineLength * index;
        LogUtil.logInfo(TAG,"ll.leftMargin=="+tabLineParams.leftMargin);
        tabLine.setLayoutParams(tabLineParams);
    }

    /**
     * 页卡切换监听
     */
    public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        final OrderListMActivity activity;

        public MyOnPageChangeListener(OrderListMActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {

            // Only colors change here; the underline position comes from onPageScrolled.
            this.activity.currentPage=position;
            this.activity.selectTab(activity.currentPage);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Interpolates the underline during a drag using the line's measured width, which
            // initTabLine set to one tab slot. Forward from page 1 halfway (position 1, offset
            // 0.5, width 270) gives 270 + 135 = 405; back from page 2 with position 1 and offset
            // 0.25 gives 540 − 202.5, cast to 337. Any other case leaves the margin unchanged.
            LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) this.activity.tabLine.getLayoutParams();
            if (this.activity.currentPage == position) {//向前滑动的时候
                mlp.leftMargin = (int) ((this.activity.currentPage) * this.activity.tabLine.getWidth() + positionOffset * (this.activity.tabLine.getWidth()));
            } else if (this.activity.currentPage > position) {//向后滑动的时候
                mlp.leftMargin = (int) ((this.activity.currentPage) * this.activity.tabLine.getWidth() - (1 - positionOffset) * this.activity.tabLine.getWidth());
            }
            this.activity.tabLine.setLayoutParams(mlp);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * 头标点击监听
     */
    public static class TxListener implements View.OnClickListener {

        final OrderListMActivity activity;
        private int tabIndex = 0;

        public TxListener(OrderListMActivity activity, int tabIndex) {
            this.activity = activity;
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            // Only moves the pager; the onPageSelected and onPageScrolled callbacks that follow
            // update the tab colors and the underline.
            this.activity.viewPager.setCurrentItem(this.tabIndex);
        }
    }
}
