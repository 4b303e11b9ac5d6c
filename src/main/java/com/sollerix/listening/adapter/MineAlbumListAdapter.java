/*
 * Binds each album row with its title, a created-time and audio-count line, and a play-count
 * label. It then fills a nested horizontal RecyclerView with the album's audio list through
 * AlbumImgAdapter, sized by the width given to the constructor. Tapping any image in that nested
 * list posts an EventBusBean on the default EventBus with the outer row's adapter position. A
 * subscriber therefore learns which album was tapped, not which image.
 */
package com.sollerix.listening.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.TimeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MineAlbumListAdapter extends BaseQuickAdapter<AlbumDataBean.AlbumBean, BaseViewHolder> {
    /**
     * Handed to every nested AlbumImgAdapter and never changed after construction.
     */
    private  int width;//由外界传入
    public MineAlbumListAdapter(int layoutResId,int width, @Nullable List<AlbumDataBean.AlbumBean> data) {
        super(layoutResId, data);
        this.width=width;
    }

    @Override
    protected void convert(BaseViewHolder holder, AlbumDataBean.AlbumBean item) {

        String time = TimeUtils.HHMMSS(item.getCreated_at());
        holder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_num_time, "创建于 " +  time + " | "+ item.getAudioCount() + "声波")
                .setText(R.id.tv_play_num,MyConfig.numFormatK(item.getTotalPlayAmount())+ "次播放");
        RecyclerView recyclerView = holder.getView(R.id.rv);
        LogUtil.e("我的  合集列表  预览------------width:"+width);
        // A new nested adapter is built on each bind, so a recycled row shows only the current
        // album's images.
        AlbumImgAdapter albumImgAdapter=new AlbumImgAdapter(R.layout.item_album_img,width,item.getAudioList());
        recyclerView.setAdapter(albumImgAdapter);
        // recycled rows keep their divider, so add it only once
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(DataServer.getDivider(mContext,10,R.color.color_white));
        }
        // Returning false from canScrollHorizontally keeps the preview row fixed, so horizontal
        // drags are not taken as scrolls.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        albumImgAdapter.setOnItemClickListener((adapter, view, position) -> {
            EventBusBean eventBusBean1 = new EventBusBean();
            eventBusBean1.setType(EventType.DISCOVER_TYPE);
            eventBusBean1.setTarget(EventType.MINE_ALBUM_ITEM_CLICK);
            // The position is read when the tap happens, not at bind time, so it stays correct
            // after list changes. It can be RecyclerView.NO_POSITION if the row has been removed.
            eventBusBean1.setObject(holder.getAdapterPosition());
            EventBus.getDefault().post(eventBusBean1);
        });
    }



}
