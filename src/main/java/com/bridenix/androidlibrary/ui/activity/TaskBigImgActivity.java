/*
 * Shows a swipeable gallery of the image paths passed in the starting Intent, with a header
 * reading current number over total. initData reads the "position" and "paths" extras into fields
 * that the pager adapter and page listener use afterwards. initListeners then opens the pager at
 * that position. Each page inflates a PhotoView and loads its path into it with Glide.
 */
package com.bridenix.androidlibrary.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import com.bridenix.androidlibrary.R;
import com.bumptech.glide.Glide;

public class TaskBigImgActivity extends BaseActivity{
    private ImageView leftImage;
    private TextView titleView;
    private ViewPager imageViewPager;
    private int position;//当前位置
    private ArrayList<String> paths;
    @Override
    public void onPreCreate() {
        super.onPreCreate();
        // Set in onPreCreate so the transparent colour is in place before BaseActivity tints the
        // status bar.
        setStatusBarColor(R.color.transparent);
    }
    @Override
    public Object getContentLayout() {
        return R.layout.activity_task_big_img;
    }

    @Override
    public void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.header_title);
        leftImage = (ImageView) findViewById(R.id.header_left_img);
        imageViewPager = (ViewPager) findViewById(R.id.big_img_vp);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Falls back to the first image when the Intent has no "position" extra.
        position = intent.getIntExtra("position", 0);
        paths = intent.getStringArrayListExtra("paths");
        // The header is one-based: position 2 with five paths reads "3/5". The "paths" extra must
        // be present, since its size is read here.
        titleView.setText((position + 1) + "/" + paths.size());
    }

    @Override
    public void initListeners() {
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        imageViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths == null ? 0 : paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is identified by its own root view, which is the object
                // instantiateItem returns.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is inflated with no parent and then added to the container by hand,
                // because instantiateItem must add its own view before returning it.
                View view = LayoutInflater.from(TaskBigImgActivity.this).inflate(R.layout.item_big_img,null);
                PhotoView photoView = (PhotoView) view.findViewById(R.id.flaw_img);
                photoView.setBackgroundColor(getResources().getColor(R.color.color_333333));
                Glide.with(TaskBigImgActivity.this).load(paths.get(position)).into(photoView);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, so pages the pager drops leave the
                // container.
                container.removeView((View) object);
            }
        });

        imageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int selectedposition) {
                // Keeps the header in step with swiping, using the same one-based format as
                // initData.
                titleView.setText((selectedposition + 1) + "/" + paths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the adapter is set, so the pager already has its pages when it moves to the
        // start image.
        imageViewPager.setCurrentItem(position, true);
    }
}
