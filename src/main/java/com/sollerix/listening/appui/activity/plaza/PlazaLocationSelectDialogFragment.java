/*
 * Shows a bottom sheet for picking a location: a scrolling list of 22 fixed entries, plus a top
 * row that toggles a check mark. onStart sizes the window each time the dialog starts.
 * initFindView wires the close button and the top row to onClick, switches off both
 * SmartRefreshLayout gestures, and then builds the list in initAdapter.
 */
package com.sollerix.listening.appui.activity.plaza;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlazaPushLocationAdapter;
import com.sollerix.listening.base.BaseDialogFragment;
import com.sollerix.listening.constants.DataServer;

import java.util.ArrayList;
import java.util.List;

public class PlazaLocationSelectDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private SmartRefreshLayout mSrf;
    private RecyclerView rv;
    private RelativeLayout mTopRl;
    private ImageView mSelectIv;

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            DisplayMetrics dm = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(dm);
            double height = dm.heightPixels;
            // Full width, 78% of the screen height, cast down to whole pixels; for example a 2000
            // px tall display gives (int) 1560.0 = 1560 px, pinned to the bottom by the gravity
            // below.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (height * 0.78));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    protected View getDialogView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_dialog_plaza_locations, container, false);
    }

    @Override
    protected void initFindView(View view) {
        super.initFindView(view);
        view.findViewById(R.id.iv_close).setOnClickListener(this);

        //设置取消还位置显示
        mTopRl = view.findViewById(R.id.rl_select);
        mSelectIv = view.findViewById(R.id.iv_select);
        mTopRl.setOnClickListener(this);

        //适配器布局
        mSrf = view.findViewById(R.id.srf);
        rv = view.findViewById(R.id.rv);

        // Both pull gestures are off, so the SmartRefreshLayout only wraps the list.
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMore(false);

        initAdapter();
    }

    private void initAdapter() {
        List<String> temp = new ArrayList<>();
        // Fills 22 rows named "item--0" through "item--21".
        for (int i = 0; i < 22; i++) {
            temp.add("item--" + i);
        }
        PlazaPushLocationAdapter adapter = new PlazaPushLocationAdapter(R.layout.item_select_location, temp);
        rv.setAdapter(adapter);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv.setLayoutManager(manager);

        // Passes 0.5 and the color resource to DataServer.getDivider; the decoration is drawn
        // between the rows.
        final RecyclerView.ItemDecoration divider = DataServer.getDivider(getContext(), 0.5, R.color.color_e7e7e7);
        rv.addItemDecoration(divider);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rl_select:
                // Flips the row's selected state, then shows the check icon only while the row is
                // selected, so two clicks bring it back to the start.
                mTopRl.setSelected(!mTopRl.isSelected());
                mSelectIv.setVisibility(mTopRl.isSelected() ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
