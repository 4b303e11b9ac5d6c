/*
 * Shows a chat thread in two layouts. Entities of type 0 use the incoming-message layout and type
 * 1 the outgoing one, and both show the message text and created_at. Incoming rows use the app
 * launcher icon as the avatar. Outgoing rows load the entity's picture path through Glide with a
 * gray placeholder. convert switches on the entity's own item type, which the constructor maps to
 * those layouts.
 */
package com.sollerix.listening.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.multiple.ChatQuickMultipleEntity;
import com.sollerix.listening.utils.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @description :聊天详情多布局适配器
 */
public class ChatMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<ChatQuickMultipleEntity, BaseViewHolder> {


    public ChatMultipleItemQuickAdapter(List<ChatQuickMultipleEntity> data) {
        super(data);
        // 0: incoming message, 1: outgoing message
        addItemType(0, R.layout.item_chat_from);
        addItemType(1, R.layout.item_chat_to);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatQuickMultipleEntity entity) {
        switch (entity.getItemType()) {
            case 0:
                helper.setText(R.id.tv_msg, entity.getMsg());
                helper.setText(R.id.tv_time_from, entity.getCreated_at());
                // The incoming avatar is a fixed local resource, so no image load happens for
                // these rows.
                helper.setImageResource(R.id.img_icon, R.mipmap.ic_launcher);
                break;
            case 1:
                helper.setText(R.id.tv_msg, entity.getMsg());
                // The outgoing time is the entity's created_at, the same as for incoming messages.
                helper.setText(R.id.tv_time_to, entity.getCreated_at());
                ImageView iv = helper.getView(R.id.img_icon);
                // The outgoing avatar comes from the entity's picture path. A gray placeholder
                // shows while it loads.
                GlideUtils.loadNormalImgWithGrayHolder(mContext, entity.getPicPath(), iv);
                break;
        }
    }

    /**
     * 时间戳转化为类似2019-05-16 11:12:20
     *
     * @param time
     * @return yyyy-MM-dd HH:mm:ss
     */
    private String timeStampDate(long time, String formats) {
        // A null or empty pattern falls back to the full date-time pattern. The long value is
        // taken as epoch milliseconds by Date and formatted in the device's default time zone.
        String sfs = (formats == null || formats.isEmpty()) ? "yyyy-MM-dd HH:mm:ss" : formats;
        // A new SimpleDateFormat is created on each call because instances of that class are not
        // thread-safe to share.
        SimpleDateFormat sdf = new SimpleDateFormat(sfs);
        return sdf.format(new Date(time));
    }

}
