/*
 * Binds album cards into a banner with the author label, play count, title and introduction.
 * Background and image are picked by position: 0 and 1 each have their own pair, and every later
 * position shares a third.
 */
package com.sollerix.listening.test.banner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.utils.MyConfig;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class SwitchoverBannerAdapter extends BannerAdapter<AudioDataBean.AudioBean, SwitchoverHolder> {

    public SwitchoverBannerAdapter(List<AudioDataBean.AudioBean> datas) {
        super(datas);
    }

    @Override
    public SwitchoverHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApplication.getInstance())
                .inflate(R.layout.item_switchover, parent, false);
        return new SwitchoverHolder(view);
    }

    @Override
    public void onBindView(SwitchoverHolder holder, AudioDataBean.AudioBean bean, int position, int size) {
        String tag = bean.getTag();
        // A tag such as a-b gives the label nickname | a; an empty tag or one without a dash shows
        // the nickname alone. Both branches dereference getUser_avatar(), so it must be non-null.
        if (!TextUtils.isEmpty(tag) && tag.contains("-") ) {
            String[] tags = tag.split("-");
            holder.mTvAuthorTag.setText(bean.getUser_avatar().getNickname() + " | " + tags[0]);
        } else {
            holder.mTvAuthorTag.setText(bean.getUser_avatar().getNickname());
        }

        holder.mTvPlayNum.setText(MyConfig.numFormatK(bean.getPlay_amount()));
        holder.mTvTitle.setText(bean.getTitle());
        holder.mTvIntroduction.setText(bean.getIntroduction());
        // Only the position passed in decides the style, so with five items positions 2, 3 and 4
        // look the same.
        if (position == 0) {
            holder.mRootView.setBackgroundResource(R.drawable.shape_ffffefef_corners_8dp_stroke_1dp);
            holder.imageView.setImageResource(R.mipmap.pic_home_album_bg_1);
        } else if (position == 1) {
            holder.mRootView.setBackgroundResource(R.drawable.shape_ffeff3ff_corners_8dp_stroke_1dp);
            holder.imageView.setImageResource(R.mipmap.pic_home_album_bg_2);
        } else {
            holder.mRootView.setBackgroundResource(R.drawable.shape_fff4f3ff_corners_8dp_stroke_1dp);
            holder.imageView.setImageResource(R.mipmap.pic_home_album_bg_3);
        }
    }
}
