/*
 * Binds a three-type home list whose constructor maps view types 0, 1 and 2 to layouts, while
 * convert fills rows by type. Recent and update rows show an empty-state panel with a toast-only
 * button when their list is empty; type 0 gets no binding.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.multiple.AreaQuickMultipleEntity;

import java.util.List;

public class AreaMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<AreaQuickMultipleEntity, BaseViewHolder> {


    public AreaMultipleItemQuickAdapter(List<AreaQuickMultipleEntity> data) {
        super(data);
        addItemType(0, R.layout.layout_qiandao);
        addItemType(1, R.layout.layout_recent);
        addItemType(2, R.layout.layout_update);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AreaQuickMultipleEntity item) {
        // Switching on the holder's view type keeps binding aligned with the layout the library
        // inflated for this row.
        switch (helper.getItemViewType()) {
            case 1:
                LinearLayout ll_nolisten = helper.getView(R.id.ll_nolisten);
                // Visibility is set in both branches because holders are recycled, so a reused row
                // that showed the empty panel must hide it again.
                if (item.getRecentBeans().size() == 0) {
                    ll_nolisten.setVisibility(View.VISIBLE);
                    TextView tv_listen = helper.getView(R.id.tv_listen);
                    tv_listen.setOnClickListener(v -> Toast.makeText(mContext, "您点击了收听", Toast.LENGTH_SHORT).show());

                } else {
                    ll_nolisten.setVisibility(View.GONE);
                }

                break;

            case 2:
                LinearLayout ll_noupdate = helper.getView(R.id.ll_noupdate);
                if (item.getUpdateBeans().size() == 0) {
                    ll_noupdate.setVisibility(View.VISIBLE);
                    TextView tv_subscribe = helper.getView(R.id.tv_subscribe);
                    tv_subscribe.setOnClickListener(v -> Toast.makeText(mContext, "您点击了订阅", Toast.LENGTH_SHORT).show());

                } else {
                    ll_noupdate.setVisibility(View.GONE);
                }

                break;
            default:
                break;
        }
    }

}
