/*
 * Shows the pictures already chosen for a plaza post, each with a delete button. Deleting does not
 * change this adapter's data. It clears the item's selected flag and posts an EventBus event
 * carrying the item, and whoever subscribes to that event decides what to remove and refresh.
 */
package com.sollerix.listening.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.fragment.PlazaSelectPictureFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.widget.SelectedImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

//广场选择图片适配器-已选择
public class PlazaRecyclerViewPicSelectedAdapter extends BaseQuickAdapter<PlazaSelectPictureFragment.ImageItem, BaseViewHolder> {


    public PlazaRecyclerViewPicSelectedAdapter(int layoutResId, @Nullable List<PlazaSelectPictureFragment.ImageItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PlazaSelectPictureFragment.ImageItem item) {
        //图片的加载
        SelectedImageView imgPic = helper.getView(R.id.img_pic);
        // A local path wins; the remote URL is used only when the path is null or empty.
        String path;
        if (!TextUtils.isEmpty(item.getPath())) {
            path = item.getPath();
        }else{
            path =item.getUrl();
        }

        GlideUtils.loadNormalImgWithGrayHolder(mContext, path , imgPic);
        ImageView ivDel = helper.getView(R.id.iv_del);
        // The same item object goes into the event, so a receiver sees its selected flag already
        // false.
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e("广场--------------选择图片------------删除选中图片:------Position()：" + helper.getAdapterPosition());
                item.setSelected(false);
                EventBusBean eventBusBean = new EventBusBean();
                // Type PLAZA_TYPE_PUSH with target PLAZA_UNSELECTOR_PIC is the pair a subscriber
                // has to match to handle the removal.
                eventBusBean.setType(EventType.PLAZA_TYPE_PUSH);
                eventBusBean.setTarget(EventType.PLAZA_UNSELECTOR_PIC);
                eventBusBean.setObject(item);
                EventBus.getDefault().post(eventBusBean);

            }
        });
    }

}
