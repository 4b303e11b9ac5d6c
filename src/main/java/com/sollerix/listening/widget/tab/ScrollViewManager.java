/*
 * Builds and drives a row of tab labels inside a HorizontalScrollView whose first child must be a
 * LinearLayout. addTabList rebuilds the row from TabItem data, adding one fixed-width TextView and
 * a thin divider per item. It colours the selected item red and the others green, then scrolls to
 * it. The current index is shared by clicks, setSlideViewPager and updateView; each change
 * recolours the old and new labels and scrolls the new label to about a third of the screen from
 * the left. The listener hears of the starting tab after a rebuild and of each click that changes
 * the tab.
 */
package com.sollerix.listening.widget.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.sollerix.listening.R;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * LinearLayout布局的tab横向滑动控件
 *
 */
@SuppressWarnings("deprecation")
public class ScrollViewManager {


    /**
     * Replaced by the list given to addTabList; getItem, getCurrentItem and the click handler
     * index it with currTabIndex, so tabIndex values are read as list positions.
     */
    private ArrayList<TabItem> allTabList = new ArrayList<TabItem>();
    //默认选中的tab
    private static final int DEFUALT_PAGE_INDEX = 15;
    private Context context;
    /**
     * Labels in list order, parallel to allTabList; setSelectTabColor and scrollToPosition look
     * them up by position.
     */
    private List<TextView> tabTextViewList;
    //屏幕宽度的三分之一
    private int screenWidthOneThird = 0;
    //当前tab的index
    private int currTabIndex = 0;
    //tab容器
    private LinearLayout llTabContainer;
    private HorizontalScrollView scrollView;
    private OnClickTabListener onClickTabListener;
    /**
     * Label currently drawn in the selected colour, kept so the next selection can turn it back to
     * green.
     */
    private TextView tvCurrTab;



    /**
     * @param scrollView 父容器scrollView
     */
    private ScrollViewManager(Context context, HorizontalScrollView scrollView,
                              OnClickTabListener onClickTabListener) {
        this.scrollView = scrollView;
        View view = scrollView.getChildAt(0);
        // When the first child is not a LinearLayout the exception is only printed, and
        // llTabContainer stays null.
        if (view instanceof LinearLayout) {
            llTabContainer = (LinearLayout) view;
        } else {
            try {
                throw new Exception("scrollView need contain child of LinearLayout");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.context = context;
        this.onClickTabListener = onClickTabListener;
        init();
    }


    public static ScrollViewManager newInstance(Context context, HorizontalScrollView scrollView,
                                                OnClickTabListener onClickTabListener) {
        return new ScrollViewManager(context, scrollView, onClickTabListener);
    }

    private void init() {
        int screenWidth = Tools.getScreenSize(context).x;

        // Example: a 1080-pixel screen gives 360, used both for the label width (360 - 60 = 300)
        // and for the scroll offset.
        screenWidthOneThird = screenWidth / 3;
        tabTextViewList = new ArrayList<TextView>();
    }

    public void setSelectTabColor(int position) {
        // position must be a valid index into tabTextViewList, or the list lookup throws.
        TextView mView =tabTextViewList.get(position);
        if(mView!=null) {
            if (tvCurrTab != null) {
                tvCurrTab.setTextColor(context.getResources().getColor(R.color.vine_green));
            }
            tvCurrTab=mView;
            tvCurrTab.setTextColor(context.getResources().getColor(R.color.holo_red_light));
        }
    }


    /**
     * 滚动到指定位置
     */
    public void scrollToPosition(int currTabIndex) {
        // Posted so the scroll runs after layout, when getLeft returns the label's laid-out
        // position.
        scrollView.post(new Runnable() {

            @Override
            public void run() {
                TextView textView =tabTextViewList.get(currTabIndex);
                int left = textView.getLeft();
                // Example: a label at left 700 with a third of 360 scrolls to 340, leaving the
                // label 360 pixels from the left edge; HorizontalScrollView clamps values that
                // fall out of range near either end.
                int scrollX = left-screenWidthOneThird;
                scrollView.scrollTo(scrollX, 0);
            }
        });
    }

    public void setSlideViewPager(boolean isPlus) {

        // Steps through the tabs in a loop: with 5 tabs, index 4 plus one becomes 0, and index 0
        // minus one becomes 4.
        if (isPlus) {
            if (currTabIndex == allTabList.size() - 1) {
                currTabIndex = 0;
            } else {
                currTabIndex++;
            }
        } else {
            if (currTabIndex == 0) {
                currTabIndex = allTabList.size() - 1;
            } else {
                currTabIndex--;
            }
        }
        updateView();

    }

    public void updateView() {
        setSelectTabColor(currTabIndex);
        scrollToPosition(currTabIndex);
    }


    /**
     * 创建TextView
     */
    private TextView createTabTextView(TabItem tab, LayoutParams layoutParams) {
        TextView tView = new TextView(context);
        tView.setText(tab.value);
        tView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        tView.setPadding(0, 17, 0, 17);
        tView.setTextColor(context.getResources().getColor(R.color.vine_green));
        tView.setGravity(Gravity.CENTER);
        if (null != layoutParams)
            tView.setLayoutParams(layoutParams);
        return tView;
    }

    /**
     * 设置布局
     */
    @SuppressLint("ResourceAsColor")
    public void addTabList(ArrayList<TabItem> tabList) {

        /**
         * 1.清空全部子View
         * 2.设置宽度
         */
        if (Tools.isListEmpty(tabList)) {
            // An empty or missing list only hides the row; the earlier tabs, labels and index stay
            // as they were.
            llTabContainer.setVisibility(View.GONE);
            return;
        }
        allTabList = tabList;
        llTabContainer.setVisibility(View.VISIBLE);
        llTabContainer.removeAllViews();
        tabTextViewList.clear();
        int length = tabList.size();
        // One LayoutParams object is shared by every label, so all labels get the same width and
        // margins.
        LayoutParams param = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.leftMargin = 30;
        param.rightMargin = 30;
        param.gravity = Gravity.CENTER_VERTICAL;
        /*宽度为屏幕三分之一减去左右边距*/
        param.width = screenWidthOneThird - 60;
        for (int i = 0; i < length; i++) {
            TabItem tab = tabList.get(i);
            TextView textView = createTabTextView(tab, param);
            // The listener captures tab.tabIndex, not the loop position.
            textView.setOnClickListener(new TabOnClickListener(tab.tabIndex));
            tabTextViewList.add(textView);
            if (1 == tab.selected) {
                currTabIndex = tab.tabIndex;
                tvCurrTab=textView;
                textView.setTextColor(context.getResources().getColor(R.color.holo_red_light));
            }else {
                textView.setTextColor(context.getResources().getColor(R.color.vine_green));
            }
            llTabContainer.addView(textView);
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.vine_green));
            LayoutParams params = new LayoutParams(1, 30);
            divider.setLayoutParams(params);
            llTabContainer.addView(divider);
        }
        if (null != onClickTabListener) {
            // Reports the starting tab before the row scrolls to it.
            onClickTabListener.onDefualtTab(currTabIndex, tabList.get(currTabIndex));
        }
        scrollToPosition(currTabIndex);
    }

    /**
     * 获取对应的Item
     */
    public TabItem getItem(int position) {
        if (!Tools.isListEmpty(allTabList))
            return allTabList.get(position);
        return null;
    }

    /**
     * 获取当前的Item
     */
    public TabItem getCurrentItem() {
        if (Tools.isListEmpty(allTabList))
            return new TabItem();
        return allTabList.get(currTabIndex);
    }

    /**
     * 模拟孕周数据
     */
    public void parserBabyResult() {
        ArrayList<TabItem> lists = new ArrayList<TabItem>();
        // Builds ten sample tabs labelled from 1, each with id and tabIndex equal to its position.
        for (int i = 0; i < 10; i++) {
            TabItem item = new TabItem();
            item.id = i;
            if (DEFUALT_PAGE_INDEX == i) {
                //默认选中的tab
                item.selected = 1;
            }
            item.tabIndex = i;
            item.value = "第" + (i + 1) + "周";
            lists.add(item);
        }
        addTabList(lists);
    }


    public interface OnClickTabListener {
        void onTabClick(int index, TabItem item);
        void onDefualtTab(int index, TabItem item);
    }


    public class TabOnClickListener implements OnClickListener {
        private int tabIndex;

        public TabOnClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View view) {
            // Clicking the tab that is already current does nothing and sends no callback.
            if (tabIndex != currTabIndex) {
                currTabIndex = tabIndex;
                updateView();
                if (null != onClickTabListener) {
                    onClickTabListener.onTabClick(currTabIndex, allTabList.get(currTabIndex));
                }
            }
        }
    }

    public int getScrollViewTop() {
        scrollView.getTop();
        return scrollView.getTop();

    }

    public int getTabContainerTop() {
        return llTabContainer.getTop();

    }

    public int getTabContainerHeight() {
        return llTabContainer.getHeight();

    }
}
