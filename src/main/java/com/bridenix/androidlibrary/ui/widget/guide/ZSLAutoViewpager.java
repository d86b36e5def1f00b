/*
 * Shows a row of full-size images in a pager whose pages come from a PageDataProvider, either one
 * page per item (setData) or with an extra copy of the last item in front and of the first item at
 * the end so that swiping wraps around (setLoopData). A Handler can advance the page every 3000
 * ms. A page-change listener records the selected page in currentPosition, jumps from the copy
 * pages to the matching real pages, and reports item indices to a PageSelectListener. After
 * initGesture, a long leftward fling on page index 2 calls the provider's onOverFling and cancels
 * the pager's own drag.
 */
package com.bridenix.androidlibrary.ui.widget.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import com.bridenix.androidlibrary.R;
import unnamed.GlideImageLoader;

/**
 * 自动viewpager
 */
public class ZSLAutoViewpager extends ViewPager {
    /**
     * Supplies the item count, the image for each item index (a URL or a local resource id,
     * depending on the mode chosen), and callbacks for clicks and for the over-fling.
     */
    public interface PageDataProvider {
        String getImageUrl(int position);

        /**
         * 本地图片的资源id
         */
        int getImageResource(int position);

        void onItemClick(int position);

        /**
         * Called when the user flings left by at least a quarter of the screen width while page
         * index 2 is shown.
         */
        void onOverFling();

        int getCount();
    }

    public interface PageSelectListener {
        void onPageChanged(int position);
    }

    /**
     * Index of the last selected pager page, counting the copy pages in loop mode; the auto-scroll
     * task, the page listener and the fling check all read it.
     */
    private int currentPosition = 0;
    private long startTime = System.currentTimeMillis();
    private GlideImageLoader imageLoader = GlideImageLoader.getInstance();
    private Handler autoScrollHandler;
    private Runnable autoScrollTask;
    private PageDataProvider dataProvider;
    private ZSLViewpagerAdapter adapter;
    private ArrayList<View> imageViews;
    private PageSelectListener pageSelectListener;
    private OnPageChangeListener loopPageListener;
    private int pageCount;
    private Context context;
    /**
     * Minimum leftward fling distance in pixels, set by initGesture.
     */
    private float flingThreshold;
    private GestureDetector gestureDetector;
    private GestureDetector.OnGestureListener flingListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Raw X of the start minus raw X of the end, so a finger moving left gives a positive
            // value.
            int distance = (int) (e1.getRawX() - e2.getRawX());
            boolean flag = false;
            if (currentPosition == 2) {
                if (e1.getRawX() - e2.getRawX() >= flingThreshold) { // 向右，左移动
                    if (dataProvider != null) {
                        dataProvider.onOverFling();
                    }
                    // Returning true makes dispatchTouchEvent turn the event into ACTION_CANCEL.
                    flag = true;
                }
            }
            return flag;
        }
    };
    /**
     * False until initGesture enables it, so gestureDetector is never used before it is created.
     */
    private boolean touchEnabled;


    public ZSLAutoViewpager(Context context) {
        super(context);
        this.context = context;
    }

    public ZSLAutoViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Non-loop setup: each pager page is one item, and the listener added at the end passes page
     * indices through unchanged.
     */
    public void setData(boolean isLocal, boolean autoScroll, PageDataProvider provider) {
        this.dataProvider = provider;
        int count = provider.getCount();
        if (count > 0) {
            if (isLocal) {
                addImageViews(count, isLocal);
            } else {
                addImageViews(count, false);
            }
        }
        setAdapter(new ZSLViewpagerAdapter(imageViews));
        if (autoScroll) {
            startAutoScroll(count);
        }
        addLoopPageListener(false);
    }

    private void addImageViews(int count, boolean isLocalResourceImage) {
        if (imageViews == null) {
            imageViews = new ArrayList<>();
        }
        imageViews.clear();
        for (int i = 0; i < count; i++) {
            ImageView imageView = createImageView(i, false);
            if (isLocalResourceImage) {
                imageView.setBackgroundResource(dataProvider.getImageResource(i));
            } else {
                // Remote images get a placeholder while loading; the loop mode's loader call
                // passes none.
                GlideImageLoader.getInstance().loadWithPlaceholder(context, dataProvider.getImageUrl(i), imageView, R.mipmap.default_img);
            }
            imageViews.add(imageView);
        }
    }

    /**
     * 首位各加一个view，目的要实现无限循环
     */
    public void setLoopData(boolean auto, boolean isLocalResourceImage, PageDataProvider provider) {
        this.dataProvider = provider;
        // Two extra pages, e.g. 3 items give 5 pages laid out as item 2, 0, 1, 2, 0.
        pageCount = dataProvider.getCount() + 2;
        // 重新填充view
        refillLoopViews(dataProvider.getCount() > 0 ? pageCount : 0, isLocalResourceImage);
        adapter = new ZSLViewpagerAdapter(imageViews);
        setAdapter(adapter);
        if (dataProvider.getCount() > 0) {
            if (auto) {
                startAutoScroll(pageCount);
            }
            addLoopPageListener(true);
            // Page 1 is the first real item; page 0 is the copy of the last one.
            setCurrentItem(1); // 设置默认显示的图像索引
        }
    }

    /**
     * 首位各加一个view，目的要实现无限循环
     */
    private void refillLoopViews(int count, boolean isLocalResourceImage) {
        if (imageViews == null) {
            imageViews = new ArrayList<>();
        }
        imageViews.clear();
        for (int i = 0; i < count; i++) {
            ImageView imageView = createImageView(i, true);

            if (isLocalResourceImage) {
                // 先加载最后一张
                if (i == 0) {
                    // Page 0 shows the last item, the last page shows item 0, and page i in
                    // between shows item i - 1.
                    imageView.setBackgroundResource(dataProvider.getImageResource(dataProvider.getCount() - 1));
                } else if (i == count - 1) {
                    imageView.setBackgroundResource(dataProvider.getImageResource(0));
                } else {
                    imageView.setBackgroundResource(dataProvider.getImageResource(i - 1));
                }
                imageViews.add(imageView);
            } else {
                // 先加载最后一张
                if (i == 0) {
                    imageLoader.load(context.getApplicationContext(), dataProvider.getImageUrl(dataProvider.getCount() - 1), imageView);
                } else if (i == count - 1) {
                    imageLoader.load(context.getApplicationContext(), dataProvider.getImageUrl(0), imageView);
                } else {
                    imageLoader.load(context.getApplicationContext(), dataProvider.getImageUrl(i - 1), imageView);
                }
                imageViews.add(imageView);
            }
        }
    }

    private ImageView createImageView(int position, boolean isLoop) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The click target is resolved now from the page index, so clicks report item indices.
        imageView.setOnClickListener(new ItemClickListener(position, isLoop));
        return imageView;
    }

    private void startAutoScroll(final int count) {
        // Cancels any earlier task so repeated setup does not run two timers.
        stopAutoScroll();
        autoScrollHandler = new Handler();
        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // Wraps to page 0 after the last page; with 5 loop pages the sequence is 1, 2, 3,
                // 4, then the listener has usually already jumped from 4 to 1.
                if (currentPosition >= count - 1) {
                    currentPosition = 0;
                } else if (currentPosition < count) {
                    currentPosition = currentPosition + 1;
                }
                // 循环显示
                setCurrentItem(currentPosition);
                // Re-posts itself, so scrolling continues until stopAutoScroll removes the pending
                // task.
                autoScrollHandler.postDelayed(autoScrollTask, 3000);
            }
        };
        autoScrollHandler.postDelayed(autoScrollTask, 3000);
    }

    public void stopAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacks(autoScrollTask);
        }
    }

    private void addLoopPageListener(final boolean loop) {
        // Drops the listener from any earlier setup so only one is registered.
        this.removeOnPageChangeListener(loopPageListener);
        loopPageListener = new OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (loop) {
                    // An offset of 0 means the pager has settled on a page; only then is it moved
                    // without animation, from copy page 0 to pageCount - 2 (the real last item) or
                    // from the last copy page to page 1.
                    if (positionOffset == 0.0) {
                        if (position == 0) {
                            setCurrentItem(pageCount - 2, false);
                        } else if (position == pageCount - 1) {
                            setCurrentItem(1, false);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Stored before mapping, so auto-scroll continues from the pager index rather than
                // the item index.
                currentPosition = position;
                if (pageSelectListener != null) {
                    if (loop) {
                        // Same mapping as ItemClickListener: with 3 items and 5 pages, page 0
                        // gives item 2, page 4 gives item 0, page 2 gives item 1.
                        if (position == 0) {
                            position = dataProvider.getCount() - 1;
                        } else if (position == pageCount - 1) {
                            position = 0;
                        } else {
                            position -= 1;
                        }
                    }
                    pageSelectListener.onPageChanged(position);
                }
            }
        };
        this.addOnPageChangeListener(loopPageListener);
    }

    public void initGesture(Activity activity, boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Integer division, e.g. a 1080 px wide screen gives a threshold of 270 px.
        flingThreshold = width / 4;
        gestureDetector = new GestureDetector(activity, flingListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            // Lets the detector see events that reach the pager itself, in addition to those seen
            // during dispatch.
            gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            if (gestureDetector.onTouchEvent(ev)) {
                // Once onFling has handled the gesture, the pager and its children receive a
                // cancel instead of the original event, which ends the drag.
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    class ItemClickListener implements OnClickListener {
        /**
         * Item index passed to onItemClick, computed from the page index when the listener is
         * created.
         */
        private int realPosition;

        public ItemClickListener(int position, boolean isLoop) {
            if (isLoop) {
                if (position == 0) {
                    realPosition = dataProvider.getCount() - 1;
                } else if (position == pageCount - 1) {
                    realPosition = 0;
                } else {
                    realPosition = position - 1;
                }
            } else {
                realPosition = position;
            }
        }

        @Override
        public void onClick(View v) {
            dataProvider.onItemClick(realPosition);
        }
    }

    public void setPageSelectListener(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }
}
