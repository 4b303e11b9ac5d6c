/*
 * Lays out a list of image URLs as a grid of square cells, leaving loading and clicks to
 * subclasses through displayImage, displayOneImage and onClickImage. setUrlList copies the list;
 * the first onLayout records the width and posts a refresh, and later setUrlList calls post
 * refreshes themselves. refresh removes every child, picks rows and columns, sets this view's
 * height, then creates, places and adds one NiceImageView per shown URL. A single URL takes its
 * own path, so a subclass can size it to the image with setOneImageLayoutParams.
 */
package com.sollerix.listening.widget.plaza;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.NiceImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

/**
 * Shows up to 9 images in a grid of at most 3 columns. Children are placed in refresh(), and a
 * single image again in setOneImageLayoutParams, by calling layout() on them directly. onLayout
 * only records widths, so a width change takes effect
 * only at the next notifyDataSetChanged.
 */
public abstract class NineGridLayout extends ViewGroup {
    protected Context mContext;
    /**
     * Used as pixels; getDimension in the constructor also returns the XML value in pixels.
     */
    private static final float DEFUALT_SPACING = 3f;
    private static final int MAX_COUNT = 9;

    private float mSpacing = DEFUALT_SPACING;
    private int mColumns;
    private int mRows;
    private int mTotalWidth;
    private int mSingleWidth;
    private boolean mIsShowAll = false;
    /**
     * True until the first onLayout. While it is true, setUrlList only stores the list, because
     * there is no width yet to size cells.
     */
    private boolean mIsFirst = true;
    private ArrayList<String> mUrlList = new ArrayList<>();

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        mSpacing = typedArray.getDimension(0, DEFUALT_SPACING);
        typedArray.recycle();
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        //设置为不可见
        if (getListSize(mUrlList) == 0) {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mTotalWidth = right - left;
        // Three cells and two gaps fill the width: 300 px with 3 px spacing gives (300 - 6) / 3 =
        // 98.
        mSingleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        if (mIsFirst) {
            notifyDataSetChanged();
            mIsFirst = false;
        }
    }


    protected abstract void displayImage(NiceImageView imageView, String uri);

    protected abstract boolean displayOneImage(NiceImageView imageView, String uri, final int imageViewWidth);

    protected abstract void onClickImage(int position, String url, ArrayList<String> urlList);

    public void setSpacing(float spacing) {
        this.mSpacing = spacing;
    }

    public void setIsShowAll(boolean isShowAll) {
        this.mIsShowAll = isShowAll;
    }

    public void setUrlList(List<String> urlList) {
        // A null or empty list hides the view and returns before clearing, so the earlier URLs
        // stay in mUrlList and no refresh runs.
        if (getListSize(urlList) == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mUrlList.clear();
        mUrlList.addAll(urlList);
        if (!mIsFirst) {
            notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged() {
        // post runs refresh later on the UI thread, after the current layout pass has returned, so
        // children are not added from inside onLayout. TimerTask serves only as the Runnable.
        post(new TimerTask() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void refresh() {
        removeAllViews();
        int length = getListSize(mUrlList);
        if (length > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        // A single image first gets a cell-sized square and this view's height. displayOneImage is
        // given the full width, and its result decides placement: false adds the view as it is so
        // the subclass can size it, and true lays it out in cell 0.
        if (length == 1) {
            final String url = mUrlList.get(0);
            final NiceImageView sivOne = createImageView(0, url);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = mSingleWidth;
            setLayoutParams(layoutParams);
            sivOne.layout(0, 0, mSingleWidth, mSingleWidth);
            boolean isImageCached = displayOneImage(sivOne, url, mTotalWidth);
            //返回false时直接添加
            if (!isImageCached) {
                addView(sivOne);
            } else {//否则按网格位置摆放
                layoutImageView(sivOne, 0, url, false);
            }
        } else {
            generateChildrenLayout(length);
            layoutParams();
            for (int i = 0; i < length; i++) {
                final String url = mUrlList.get(i);
                // Unless all are shown, cells 0 to 7 are plain. At index 8, a list longer than
                // nine gets the count badge and the loop stops: 12 URLs give eight plain cells and
                // a ninth showing +3.
                if (!mIsShowAll) {
                    if (i < MAX_COUNT - 1) {
                        layoutImageView(createImageView(i, url), i, url, false);
                    } else {
                        if (length > MAX_COUNT) {
                            layoutImageView(createImageView(i, url), i, url, true);
                            break;
                        } else {
                            layoutImageView(createImageView(i, url), i, url, false);
                        }
                    }
                } else {
                    layoutImageView(createImageView(i, url), i, url, false);
                }
            }
        }
    }

    private void layoutParams() {
        int singleWidth = mSingleWidth;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Rows of cells plus the gaps between them: 3 rows of 98 px with 3 px spacing gives 294 +
        // 6 = 300.
        int height = (int) (singleWidth * mRows + mSpacing * (mRows - 1));
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    private NiceImageView createImageView(final int position, final String url) {
        NiceImageView imageView = new NiceImageView(mContext);
        imageView.setCornerRadius(6);//设置圆角
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // position and url are fixed when the view is created. The list passed is mUrlList
                // itself, so it reflects later setUrlList calls.
                onClickImage(position, url, mUrlList);
            }
        });
        return imageView;
    }

    private void layoutImageView(NiceImageView nineGridItemView, int position, String url, boolean isShowNumTv) {
        int singleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        int[] positions = findPosition(position);
        // Each step right or down is one cell plus one gap, so column 2 starts at (98 + 3) * 2 =
        // 202.
        int left = (int) ((singleWidth + mSpacing) * positions[1]);
        int top = (int) ((singleWidth + mSpacing) * positions[0]);
        int right = left + singleWidth;
        int bottom = top + singleWidth;
        nineGridItemView.layout(left, top, right, bottom);
        addView(nineGridItemView);

        if (isShowNumTv) {
            int imageSize = getListSize(mUrlList);
            int number = imageSize - MAX_COUNT;
            if (number > 0) {
                TextView textView = new TextView(mContext);
                textView.setText("+" + number);
                textView.setTextColor(Color.WHITE);
                // The top padding lowers the text by half a cell minus the line height from
                // getFontHeight.
                textView.setPadding(0, singleWidth / 2 - getFontHeight(30), 0, 0);
                textView.setTextSize(30);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundColor(Color.BLACK);
                textView.getBackground().setAlpha(120);
                textView.layout(left, top, right, bottom);
                addView(textView);

            }
        }
        displayImage(nineGridItemView, url);

    }

    /**
     * Returns {row, column} for a child index by scanning the grid; with 2 columns, index 3 gives
     * {1, 1}. The break leaves only the inner loop. An index outside mRows * mColumns returns {0,
     * 0}.
     */
    private int[] findPosition(int childNum) {
        int[] position = new int[2];
        for (int i = 0; i < mRows; i++) {
            for (int j = 0; j < mColumns; j++) {
                if ((i * mColumns + j) == childNum) {
                    position[0] = i;//行
                    position[1] = j;//列
                    break;
                }
            }
        }
        return position;
    }

    /**
     * 1 to 3 images make one row; 4 make 2 by 2; 5 or 6 make 2 rows of 3. Seven or more use 3
     * columns with 3 rows, or, when showing all, enough rows to hold every image (10 gives 4).
     */
    private void generateChildrenLayout(int length) {
        if (length <= 3) {
            mRows = 1;
            mColumns = length;
        } else if (length <= 6) {
            mRows = 2;
            mColumns = 3;
            if (length == 4) {
                mColumns = 2;
            }
        } else {
            mColumns = 3;
            if (mIsShowAll) {
                mRows = length / 3;
                if (length % 3 > 0) {
                    mRows++;
                }
            } else {
                mRows = 3;
            }
        }
    }

    /**
     * 一张图设置LayoutParams
     */
    protected void setOneImageLayoutParams(NiceImageView imageView, int width, int height) {
        // Clamps the width to this view's width and the height to twice that width, then sizes
        // both the image and this view. A 1080 by 3000 bitmap in a 300 px view becomes 300 by 600,
        // and the view becomes 600 tall.
        int vWidth = width > getWidth() ? getWidth() : width;
        //高度最多为宽度的两倍
        if (height > vWidth * 2) {
            height = vWidth * 2;
        }
        LayoutParams params = new LayoutParams(vWidth, height);
        imageView.setLayoutParams(params);
        imageView.layout(0, 0, vWidth, height);
        LogUtil.e("广场-----------首张图片--------总宽度：" + getWidth());
        LogUtil.e("广场-----------首张图片--------总高度：" + getHeight());
        LogUtil.e("广场-----------首张图片--------图片width：" + width);
        LogUtil.e("广场-----------首张图片--------图片height：" + height);
        LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    private int getListSize(List<String> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    private int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

}
