/*
 * Supplies a horizontal strip of text tabs to a ViewPager, one tab per string in the list. Each
 * tab is inflated fresh in instantiateItem, stored in viewMap under its position and removed in
 * destroyItem, so the map holds only the tabs the pager currently keeps alive. Tapping a tab posts
 * its position on the event bus under the home DJ pager event type rather than changing pages
 * directly.
 */
package com.sollerix.listening.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.MyConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> list;
    /**
     * Live tab views keyed by position, exposed through getViewMap so other code can restyle tabs
     * already on screen.
     */
    private Map<Integer, View> viewMap;
    private int curIndex;

    public Map<Integer, View> getViewMap() {
        return viewMap;
    }

    public MyViewPagerAdapter(Context context, List<String> list, int curIndex) {
        this.context = context;
        this.viewMap = new HashMap<>();
        this.list = list;
        this.curIndex = curIndex;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the tab view itself as the key object, so an identity check is
        // enough.
        return view == o;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.item_switchover_text, null);
        TextView tv = view.findViewById(R.id.tv);
        tv.setText(list.get(position));
        // Only the tab at curIndex, fixed at construction, gets black bold 16sp text; other tabs
        // keep the layout's styling.
        if (position == curIndex) {
            tv.setTextColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.color_black));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置为粗体
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyConfig.sendEventBusBean(EventType.HOME_TYPE_DJ, EventType.HOME_DJ_VIEW_PAGER, position);
            }
        });
        viewMap.put(position, view);
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        viewMap.remove(position);
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        // Each tab takes 22% of the pager width, so about 4.5 tabs show at once (1 / 0.22 ≈ 4.5).
        return 0.22f;
    }
}
