/*
 * Binds tasks to rows with the task text and a listen button whose selected state and label come
 * from isListen(); button clicks go to the adapter's child-click listener.
 */
package com.sollerix.listening.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.TaskBean;

import java.util.List;

public class TaskAdapter extends BaseQuickAdapter<TaskBean, BaseViewHolder> {
    public TaskAdapter(int layoutResId, @Nullable List<TaskBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskBean item) {
        helper.setText(R.id.tv_task, item.getTask())
                .addOnClickListener(R.id.tv_listen);
        TextView tv = helper.getView(R.id.tv_listen);
        // The selected state is the inverse of isListen(), and the label follows it, so isListen()
        // false gives the selected look with the first label.
        tv.setSelected(!item.isListen());
        if (tv.isSelected()) {
            tv.setText("已收听");
        } else {
            tv.setText("去收听");
        }
    }
}
