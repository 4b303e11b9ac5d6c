/*
 * Binds works like MineActWorkAdapter but shows the stored chat user's nickname and avatar on
 * every row instead of each item's author. Title and description depend on the work type, and the
 * cover is loaded through GlideUtils.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.SPUtils;

import java.util.List;

public class MineActWorkRecommendAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    public MineActWorkRecommendAdapter(int layoutResId, @Nullable List<WorkBean> data) {
        super(layoutResId, data);
    }
    /**
     * Read once from SPUtils when the adapter is created, because field initializers run right
     * after the super constructor; a value saved later is not seen by this adapter.
     */
    private final String caver = SPUtils.getInstance().getString("ChatUserPic");
    private final String nickName = SPUtils.getInstance().getString("ChatUserNick");

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {

        // A null type throws here; "ALBUM" rows show name and desc, and any other type shows
        // book_name and section_title.
        if (item.getType().equals("ALBUM")) {
            helper.setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_des, item.getDesc());
        }else {
            helper.setText(R.id.tv_title, item.getBook_name())
                    .setText(R.id.tv_des, item.getSection_title());
        }

        GlideUtils.loadRoundImgWithGrayHolder(mContext, 6, item.getCover(), (ImageView) helper.getView(R.id.img_pic));
        helper.setText(R.id.tv_user_name, nickName);
        GlideUtils.loadRoundImgWithGrayHolder(mContext, caver, (ImageView) helper.getView(R.id.iv_author));

    }
}
