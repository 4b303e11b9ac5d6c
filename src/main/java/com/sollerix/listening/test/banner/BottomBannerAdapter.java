/*
 * Binds audio items into a banner row with cover, title and duration text. It records each real
 * item's duration TextView under its position, so outside code can write progress text through
 * getTextViewMap. Items with id -1 show a fixed title and are kept out of the map.
 */
package com.sollerix.listening.test.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.TimeUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomBannerAdapter extends BannerAdapter<AudioDataBean.AudioBean, BottomBannerAdapter.ViewHolder> {

    /**
     * Duration TextViews keyed by position, so progress text can be written into them from
     * outside. A position keeps the view it was last bound to, and placeholder items add none.
     */
    private Map<Integer, TextView> textViewMap = new HashMap<>();

    public BottomBannerAdapter(List<AudioDataBean.AudioBean> datas) {
        super(datas);
    }

    public Map<Integer, TextView> getTextViewMap() {
        return textViewMap;
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApplication.getInstance())
                .inflate(R.layout.item_home_play, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindView(ViewHolder holder, AudioDataBean.AudioBean bean, int position, int size) {
        // Removing this holder's duration view from the map keeps progress updates for a real item
        // from being written into a placeholder row.
        if (bean.getId() == -1) {
            holder.mTvTitle.setText("倾耳");
            textViewMap.values().remove(holder.mTvDuration);
        } else {
            // Glide loads with the application context, and the same drawable serves as
            // placeholder and error image.
            Glide.with(BaseApplication.getInstance())
                    .load(Url.BASE_FILE_URL + bean.getCover())
                    .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_item_bgm_bg))
                    .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.pic_item_bgm_bg))
                    .into(holder.imageView);
            holder.mTvTitle.setText(bean.getIntroduction());
            LogUtil.e("播放条--------------------getDuration:" + bean.getDuration());
            String timeShow = "00:00" + "/" + TimeUtils.secdsToDateFormat((bean.getDuration() / 1000));
            holder.mTvDuration.setText(timeShow);
            // Holders are recycled, so this removal keeps each TextView under one key: a holder
            // moved from position 2 to 5 would otherwise sit under both, and progress for 2 would
            // overwrite the text shown for 5.
            textViewMap.values().remove(holder.mTvDuration);
            textViewMap.put(position, holder.mTvDuration);
        }
    }

    /**
     * Finds the three views once, when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView mTvTitle, mTvDuration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_cover);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvDuration = itemView.findViewById(R.id.tv_duration);
        }
    }
}
