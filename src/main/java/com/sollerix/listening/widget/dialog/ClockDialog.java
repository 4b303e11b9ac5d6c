/*
 * Presents a bottom list of sleep-timer options and turns each tap into a stored choice plus a
 * call on IClockListener. The rows come from DataServer.getClockData, and the row already flagged
 * selected becomes the starting selectedPosition. Each tap moves the single selected flag to the
 * tapped row. It writes the chosen value under the preference key clock_type, then passes a
 * duration in milliseconds to open, or calls close or cur.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.ClockAdapter;
import com.sollerix.listening.bean.ClockBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.IClockListener;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class ClockDialog {

    private Dialog dialog;
    private IClockListener mCallBack;

    public ClockDialog(Context context, IClockListener callBack) {
        this.mCallBack = callBack;
        dialog = new Dialog(context, R.style.style_clock);
        final View view = View.inflate(context, R.layout.dialog_clock, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
        TextView tvUnclose = view.findViewById(R.id.tv_unclock_close);
        RecyclerView recyclerView = view.findViewById(R.id.rv);
        // The rows are copied into a local list so the click handler can flip selection flags on
        // the same data the adapter shows.
        final List<ClockBean> list = new ArrayList<>();
        list.clear();
        list.addAll(DataServer.getClockData());
        // Finds the first row marked selected. If none is marked, selectedPosition keeps its
        // initializer of -1, which runs before this constructor body even though the field is
        // declared further down.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                selectedPosition = i;
                break;
            }
        }
        final ClockAdapter clockAdapter = new ClockAdapter(R.layout.item_clock, list);
        recyclerView.setAdapter(clockAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(DataServer.getDivider(context, LinearLayoutManager.VERTICAL, R.color.color_line));
        clockAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The old row is cleared first. If the same row is tapped again, it is cleared and
                // then set again below, and its callback fires a second time.
                if (selectedPosition != -1) {
                    list.get(selectedPosition).setSelected(false);
                    clockAdapter.notifyItemChanged(selectedPosition, false);
                }
                selectedPosition = position;
                // Each row index maps to a stored clock_type and a callback. Row 0 stores -1 and
                // calls close. Rows 1 to 4 store minutes and pass milliseconds; for example, row 2
                // stores 20 and calls open with 20*60*1000 = 1,200,000. Row 5 stores 100 and calls
                // cur. A higher row only moves the highlight.
                if (selectedPosition == 0) {//不开启
                    SPUtils.getInstance().put("clock_type", -1);
                    mCallBack.close();

                } else if (selectedPosition == 1) {
                    SPUtils.getInstance().put("clock_type", 10);
                    LogUtil.e("播放-------PlayerModelMediaPlayer----定时关闭---mCallBack.cur()");
                    mCallBack.open(10 * 60 * 1000);

                } else if (selectedPosition == 2) {
                    SPUtils.getInstance().put("clock_type", 20);
                    mCallBack.open(20 * 60 * 1000);

                } else if (selectedPosition == 3) {
                    SPUtils.getInstance().put("clock_type", 30);
                    mCallBack.open(30 * 60 * 1000);

                } else if (selectedPosition == 4) {
                    SPUtils.getInstance().put("clock_type", 60);
                    mCallBack.open(60 * 60 * 1000);

                } else if (selectedPosition == 5) {
                    SPUtils.getInstance().put("clock_type", 100);
                    LogUtil.e("播放-------PlayerModelMediaPlayer----定时关闭---mCallBack.cur()");
                    mCallBack.cur();
                }
                // The boolean is passed to the adapter as the change payload for that row.
                list.get(selectedPosition).setSelected(true);
                clockAdapter.notifyItemChanged(selectedPosition, true);
            }
        });

        //取消定时关闭
        tvUnclose.setOnClickListener(v -> {
            //取消
            SPUtils.getInstance().put("clock_type", -1);
            // This does the same reset as row 0 in the list, but it also closes the dialog, and
            // the highlighted row is left as it is.
            mCallBack.close();
            dialog.dismiss();
        });
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(view1 -> dialog.dismiss());
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private int selectedPosition = -1;
    private int currentTime = 0;


}
