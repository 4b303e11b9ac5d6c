/*
 * Feeds a youth banner carousel with banner items, inflating item_home_banner cards through a
 * LayoutInflater built from the application context. Full binds go through onBindView, which sets
 * the play icon's selected state from the item, writes the position into the title and loads a
 * fixed local image. A non-empty payload list takes a shortcut in onBindViewHolder that only flips
 * the play icon from a Boolean payload. Image taps are passed to an optional listener with the
 * position that onBindView received.
 */
package com.sollerix.listening.adapter;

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
import com.sollerix.listening.bean.BannerBean;
import com.sollerix.listening.ilistener.OnItemClickListener;
import com.sollerix.listening.utils.LogUtil;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<BannerBean.DataBean.BannerListBean, HomeBannerAdapter.BannerHolder> {
    /**
     * Optional; image taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;
    private final LayoutInflater mInflater;

    public HomeBannerAdapter(List<BannerBean.DataBean.BannerListBean> datas) {
        super(datas);
        mInflater = LayoutInflater.from(BaseApplication.getInstance());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder helper, int position, @NonNull List<Object> payloads) {
        // With payloads, only the first one is used and must be a Boolean, or the cast throws
        // ClassCastException.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(helper, position, payloads);
        } else {
            boolean isSelect = (boolean) payloads.get(0);
            LogUtil.e("轮播图------------点击--------------onBindViewHolder："+position);
            helper.playIv.setSelected(isSelect);
        }
    }

    /**
     * Clears the backing list in place and copies the new items in, then redraws every page.
     */
    public void updateData(List<BannerBean.DataBean.BannerListBean> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerHolder(mInflater.inflate(R.layout.item_home_banner, parent, false));
    }

    @Override
    public void onBindView(BannerHolder holder, BannerBean.DataBean.BannerListBean data, int position, int size) {
        // The selected state of the play icon mirrors the item's own isSelected flag.
        holder.playIv.setSelected(data.isSelected());
        // Writes only the position into the title; for position 2 the text is
        // "==========2==========".
        holder.tvTitle.setText("==========" + position + "==========");

        // Loads the same local drawable for every item, with the launcher icon as both placeholder
        // and error image.
        Glide.with(BaseApplication.getInstance())
                .load(R.mipmap.pic_user_bg)
                .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.ic_launcher))
                .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.ic_launcher))
                .into(holder.imageView);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null){
                    // Sends the position onBindView was called with, not a position looked up when
                    // the tap happens.
                    onItemClickListener.onItemClick(position);
                }
            }
        });

    }

    /**
     * Holds the cover image, the play/pause icon and two text views found once when each card is
     * inflated.
     */
    public class BannerHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView playIv;
        public TextView tvNum, tvTitle;

        public BannerHolder(@NonNull View view) {
            super(view);
            this.imageView = view.findViewById(R.id.iv);
            this.playIv = view.findViewById(R.id.iv_banner_pause);
            this.tvNum = view.findViewById(R.id.tv_num);
            this.tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
    }

}
