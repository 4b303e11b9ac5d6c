/*
 * Binds reward tasks to rows showing the title and "+" before the reward, e.g. reward 10 gives
 * "+10", and sets up one status button by task type. "LISTEN" switches between a disabled done
 * state and an enabled to-do state based on status "Y"; "SHARE" shows the progress text;
 * "RECHARGE" shows a top-up action; any other type hides the button. Button clicks go to the
 * child-click listener.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.TaskNewBean;

import java.util.List;

public class TaskNewAdapter extends BaseQuickAdapter<TaskNewBean.DataBean, BaseViewHolder> {
    public TaskNewAdapter(int layoutResId, @Nullable List<TaskNewBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskNewBean.DataBean item) {
        helper.setText(R.id.tv_task, item.getTitle())
                .setText(R.id.tv_num, "+" + item.getReward())
                .addOnClickListener(R.id.tv_status);
        TextView tv = helper.getView(R.id.tv_status);
        // Reset on each bind because the fallback branch makes the button INVISIBLE, and a
        // recycled row would otherwise keep it hidden.
        tv.setVisibility(View.VISIBLE);
        //Y：完成
        String status = item.getStatus();

        String type = item.getType();
        //收听
        if (type.equals("LISTEN")) {
            if (status.equals("Y")) { //完成
                tv.setText("已完成");
                tv.setSelected(false);
                tv.setEnabled(false);
            } else {
                tv.setText("去完成");
                tv.setSelected(true);
                tv.setEnabled(true);
            }
            //分享
        } else if (type.equals("SHARE")) {
            // Shows the progress text as given and keeps the button enabled.
            tv.setText(item.getProgress());
            tv.setEnabled(true);
            //充值
        } else if (type.equals("RECHARGE")) {
            tv.setText("去充值");
            tv.setSelected(true);
            tv.setEnabled(true);
        } else {
            //其他任务隐藏按钮
            tv.setVisibility(View.INVISIBLE);
        }
    }
}
