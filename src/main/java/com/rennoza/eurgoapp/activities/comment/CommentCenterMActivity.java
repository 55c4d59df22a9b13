/*
 * Hosts two comment lists in a swipeable ViewPager, under two text tabs with a sliding underline.
 * loadData reads the starting page, then wires the tabs, sizes the indicator and builds the pager.
 * That order is needed because initViewPager colours the tabs and positions the indicator. Tapping
 * a tab moves the pager through TxListener. MyOnPageChangeListener then recolours the tabs when a
 * page is selected and drags the indicator during scrolls. Both listeners work on the activity's
 * shared viewPager, tabIndicator and currentPosition fields.
 */
package com.rennoza.eurgoapp.activities.comment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.adapters.EUFragmentPagerAdapter;
import com.rennoza.eurgoapp.fragments.comment.CommentListFragment;

import java.util.ArrayList;

public class CommentCenterMActivity extends TitleActivity {
    private static String TAG = CommentCenterMActivity.class.getSimpleName();

    private TextView tabFirst, tabSecond;
    private LinearLayout.LayoutParams indicatorParams;
    private int indicatorWidth;
    int currentPosition;
    TextView tabIndicator;
    private int initialIndex;

    ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    @Override
    protected void loadData() {
        intent = getIntent();
        // An absent initCurrIndex opens the first tab. The value is used as a page index, so it
        // must be 0 or 1.
        initialIndex = intent.getIntExtra("initCurrIndex", 0);

        initTabs();
        initIndicator();
        initViewPager();
    }

    @Override
    protected void onRightClick() {

    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.comment_center), 0);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_comment_center;
    }

    public void initTabs(){
        tabFirst = (TextView) findViewById(R.id.tabFirst);
        tabSecond = (TextView) findViewById(R.id.tabSecond);
        tabFirst.setOnClickListener(new TxListener(this, 0));
        tabSecond.setOnClickListener(new TxListener(this, 1));
    }

    public void initIndicator(){
        tabIndicator = (TextView) super.findViewById(R.id.tabIndicator);
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The indicator spans half the screen width, one half per tab
        indicatorWidth = outMetrics.widthPixels / 2;
        LinearLayout.LayoutParams cursor_Params = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        tabIndicator.setLayoutParams(cursor_Params);
    }

    public void initViewPager(){
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments = new ArrayList<>();

        // The two pages differ only by the argument, 1 or 2, given to
        // CommentListFragment.newInstance.
        Fragment firstFragment = CommentListFragment.newInstance(1);
        Fragment secondFragment = CommentListFragment.newInstance(2);
        fragments.add(firstFragment);
        fragments.add(secondFragment);

        EUFragmentPagerAdapter fragmentAdapter = new EUFragmentPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(fragmentAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);

        // The page is set before the listener is attached, so the two calls below apply the
        // initial tab colours and indicator position directly.
        viewPager.setCurrentItem(initialIndex);
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener(this));
        updateTabColors(initialIndex);
        moveIndicator(initialIndex);
    }

    private void moveIndicator(int index){
        indicatorParams = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
        // On a 1080-pixel-wide screen indicatorWidth is 540, so index 0 sits at margin 0 and index
        // 1 at margin 540.
        indicatorParams.leftMargin = indicatorWidth * index;
        tabIndicator.setLayoutParams(indicatorParams);
    }

    public void updateTabColors(int currentItem) {

        int selectedColor = ContextCompat.getColor(this, R.color.pink_0);
        int normalColor = ContextCompat.getColor(this, R.color.grey_3);
        // Only indices 0 and 1 get the selected colour; any other value leaves both tabs grey.
        tabFirst.setTextColor(currentItem == 0 ? selectedColor : normalColor);
        tabSecond.setTextColor(currentItem == 1 ? selectedColor : normalColor);
    }

    public static class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        final CommentCenterMActivity activity;

        public MyOnPageChangeListener(CommentCenterMActivity commentCenterMActivity) {
        	activity = commentCenterMActivity;
        }


        @Override
        public void onPageSelected(int position) {
            // onPageScrolled compares against this stored page to pick the direction of the slide.
            activity.currentPosition = position;
            activity.updateTabColors(activity.currentPosition);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) activity.tabIndicator.getLayoutParams();
            // Slide the indicator along with the page scroll offset
            if(activity.currentPosition == position){
                // Dragging forward from the current page, with width 540, page 0 and offset 0.5,
                // gives 0*540 + 540*0.5 = 270.
                indicatorParams.leftMargin = (int) (activity.currentPosition * activity.tabIndicator.getWidth() + activity.tabIndicator.getWidth() * positionOffset);
            } else if(activity.currentPosition > position){
                // Dragging back toward the previous page, with current 1, position 0 and offset
                // 0.75, gives 540 - 0.25*540 = 405.
                indicatorParams.leftMargin = (int) (activity.currentPosition * activity.tabIndicator.getWidth() - (1 - positionOffset) * activity.tabIndicator.getWidth());
            }
            // When position is beyond currentPosition, the margin is left unchanged and the same
            // params are set again.
            activity.tabIndicator.setLayoutParams(indicatorParams);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    public static class TxListener implements View.OnClickListener {
    	final CommentCenterMActivity activity;
        private int position;

        public TxListener(CommentCenterMActivity commentCenterMActivity, int pos) {
            activity = commentCenterMActivity;
            position = pos;
        }

        @Override
        public void onClick(View v) {
        	// Only the pager moves here. The tab colours change when the pager reports the new
        	// page to MyOnPageChangeListener.
        	activity.viewPager.setCurrentItem(position);
        }
    }
}
