/*
 * Binds follow-relation entries to rows showing the related user's avatar, nickname and bio, plus
 * a follow button whose text and selected state come from two flags. Button clicks go through the
 * base adapter's child-click callback. The button is visible only when the current user id from
 * MyConfig owns the list and differs from the row's user_id.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.FansDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.MyConfig;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<FansDataBean.FansBean, BaseViewHolder> {
    /**
     * Owner of the list being shown; compared with MyConfig's id to decide whether follow buttons
     * appear.
     */
    int mUserId;

    public FansAdapter(int layoutResId, @Nullable List<FansDataBean.FansBean> data, int mUserId) {
        super(layoutResId, data);
        this.mUserId = mUserId;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansDataBean.FansBean item) {
        // Any exception while binding, such as from a null focus_user, is printed and ends this
        // bind early.
        try {
            helper.setText(R.id.tv_des, item.getFocus_user().getIntroduction())
                    .addOnClickListener(R.id.btn)
                    .setText(R.id.tv_name, item.getFocus_user().getNickname());
            GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + item.getFocus_user().getAvatar(), (ImageView) helper.getView(R.id.img_icon));
            Button button = helper.getView(R.id.btn);

            // For example, with current id 7, list owner 7 and row user 9, the button shows. Owner
            // 8 hides it, and so does a row whose user_id is 7.
            if (MyConfig.getMyUserId() != item.getUser_id()) {
                if (MyConfig.getMyUserId() == mUserId) {
                    button.setVisibility(View.VISIBLE);
                } else {
                    button.setVisibility(View.INVISIBLE);
                }
            } else {
                button.setVisibility(View.INVISIBLE);
            }

            // Both flags at 1 give mutual follow and only hasFocus gives followed; both leave the
            // button unselected. Only hasFocusOn gives follow back, and neither gives follow; both
            // of those select it.
            if (item.getHasFocus() == 1 && item.getHasFocusOn() == 1) {
                button.setText("互相关注");
                button.setSelected(false);
            } else if (item.getHasFocus() == 1 && item.getHasFocusOn() != 1) {
                button.setText("已关注");
                button.setSelected(false);
            } else if (item.getHasFocus() != 1 && item.getHasFocusOn() == 1) {
                button.setText("回关");
                button.setSelected(true);
            } else {
                button.setText("关注");
                button.setSelected(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
