/*
 * Lists search hits of three kinds in one row layout and picks the kind from the type string. User
 * rows show follow status and a round avatar; works rows show subscription status and a slightly
 * rounded cover; any other type shows only a name and cover. Every kind highlights the keyword
 * inside the shown title, and taps on the status button go to the adapter's child-click listener.
 */
package com.sollerix.listening.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.widget.SpannableTextView;

import java.util.List;

public class SearchInnerAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {

    /**
     * Text highlighted in each title; the two-argument constructor leaves it null.
     */
    private String keyword;
    /**
     * Selects the row kind. convert calls type.equals, so type must be set through the
     * four-argument constructor or setType before any row binds.
     */
    private String type;



    public SearchInnerAdapter(int layoutResId, @Nullable List<WorkBean> data,String keyword,String type) {
        super(layoutResId, data);
        this.keyword = keyword;
        this.type = type;

    }

    public SearchInnerAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);

    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        helper.addOnClickListener(R.id.tv_status);
        ImageView img = helper.getView(R.id.img);
        TextView tvStatus = helper.getView(R.id.tv_status);
        SpannableTextView tvTitle = helper.getView(R.id.tv_time);
        String showString;

        if(type.equals("用户")){
            // The two focus flags give four follow states. Only the state with neither flag set
            // marks the button selected; each of the other three leaves it unselected.
            if(item.isHas_focus()&&item.isHas_focus_on()){
                tvStatus.setText("互相关注");
                tvStatus.setSelected(false);
            }else if(item.isHas_focus()&&!item.isHas_focus_on()){
                tvStatus.setText("已关注");
                tvStatus.setSelected(false);
            }else if(!item.isHas_focus()&&item.isHas_focus_on()){
                tvStatus.setText("回关");
                tvStatus.setSelected(false);
            }else {
                tvStatus.setText("关注");
                tvStatus.setSelected(true);
            }
            showString=item.getNickname();
            GlideUtils.loadRoundImgWithGrayHolder(mContext, 100, item.getAvatar(), img);
        }else if(type.equals("作品")){
                // A subscribed work shows the unselected label, and an unsubscribed one the
                // selected label.
                if(item.isHasSubscribe()){
                    tvStatus.setText("已订阅");
                    tvStatus.setSelected(false);
                }else {
                    tvStatus.setText("订阅");
                    tvStatus.setSelected(true);
                }
            showString=item.getBook_name();
            GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getCover(), img);
        }else{
            showString=item.getName();
            tvStatus.setVisibility(View.INVISIBLE);
            GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getCover(), img);
        }
        Log.e("zacrainmmanlkasd", "convert: "+showString+","+keyword);
        // Colours the keyword's occurrences in the title with color_solid, passing 14 as the size.
        tvTitle.setSpecifiedTextsColor(showString,keyword,
                ContextCompat.getColor(mContext, R.color.color_solid), 14);
    }
}
