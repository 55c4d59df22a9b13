/*
 * Shows full-screen pages for the image paths passed as one comma-joined "images" extra, starting
 * at the "index" extra, with a delete action in the title. Each path is decoded once into an
 * ImageView kept in views, index-aligned with paths, and MyPagerAdapter hands those views to the
 * ViewPager. A delete removes the current entry from both lists and sets result code 8001 with the
 * remaining paths, which the calling activity uses to rebuild its list.
 */
package com.rennoza.eurgoapp.activities.comment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.rennoza.eurgoapp.R;
import com.rennoza.eurgoapp.activities.TitleActivity;
import com.rennoza.eurgoapp.utils.EUBitmapUtil;
import com.rennoza.eurgoapp.utils.EUTextUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageDetailActivity extends TitleActivity {

    @Bind(R.id.vp_detail)
    ViewPager vpDetail;
    /**
     * Entry i shows the image at paths.get(i); onRightClick removes from both lists at the same
     * index to keep them aligned.
     */
    private ArrayList<View> views;
    MyPagerAdapter pagerAdapter;
    private List<String> paths;

    //添加图片进行预览
    private void loadImages(String[] images) {
        for (String path : images) {
            if (views == null) views = new ArrayList<>();
            if (paths == null) paths = new ArrayList<>();
            ImageView iv = new ImageView(this);
            iv.setBackgroundColor(Color.BLACK);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Each image is decoded with the screen's pixel width and height as the target size.
            Bitmap bitmap = EUBitmapUtil.decodeSampledBitmap(path, getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            iv.setImageBitmap(bitmap);
            paths.add(path);
            views.add(iv);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initViews() {
        String imagePaths = getIntent().getStringExtra("images");
        // Falls back to 1 when no index extra is present.
        int position = getIntent().getIntExtra("index", 1);

        // Splitting on commas reverses joinWithComma on the sending side, e.g. "a,b" gives two
        // pages.
        String[] images = imagePaths.split(",");

        loadImages(images);

        // loadImages has to run first, because the adapter takes the list and its count when it is
        // constructed.
        pagerAdapter = new MyPagerAdapter(views);
        vpDetail.setAdapter(pagerAdapter);

        vpDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 images, page position 2 shows "3/3".
                setTitle2(position%pagerAdapter.count+1 + "/" + pagerAdapter.count, 0);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vpDetail.setCurrentItem(position);

        // With index 0 of 4 images the title reads "1/4", and the delete drawable is passed for
        // the title's right action.
        setTitle2(position + 1 + "/" + images.length, R.drawable.btn_delete);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.progress_dialog_common;
    }

    @Override
    protected void onRightClick() {
        int currentIndex = vpDetail.getCurrentItem();
        paths.remove(currentIndex);
        // The result is set on every delete, so however the screen closes the caller gets the
        // latest list; deleting index 1 from [a,b,c] returns "a,c".
        setResult(8001, getIntent().putExtra("images", EUTextUtils.joinWithComma(paths)));

        //如果所有图片都删除了
        if (paths.size() == 0) finish();
        else {//删除图片
            // setViews recomputes count, and because getItemPosition returns POSITION_NONE,
            // notifyDataSetChanged makes the pager rebuild every page.
            vpDetail.removeView(views.remove(currentIndex));
            pagerAdapter.setViews(views);
            pagerAdapter.notifyDataSetChanged();
            setTitle2((vpDetail.getCurrentItem()% pagerAdapter.count)+1 + "/" + pagerAdapter.count, 0);
        }
    }

    class MyPagerAdapter extends PagerAdapter {
        public ArrayList<View> views;
        public int count;

        public MyPagerAdapter(ArrayList<View> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that no page keeps its position, so all pages are
            // destroyed and created again after a change.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                // The modulo keeps the index within the list, and any exception is only printed,
                // so the view is still returned below. Tapping a page finishes the activity.
                container.addView(views.get(position % count), 0);
                //click to finish the detail
                views.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } catch (Exception e) {e.printStackTrace();}
            return views.get(position % count);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view at the same wrapped index that instantiateItem added.
            container.removeView(views.get(position % count));
        }

        public void setViews(ArrayList<View> views) {
            this.views = views;
            count = views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return count;
        }
    }
}
