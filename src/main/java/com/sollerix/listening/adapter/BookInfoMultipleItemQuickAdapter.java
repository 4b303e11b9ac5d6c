/*
 * Renders a book detail screen with two view types. Type 0 shows the BookInfoBean's description,
 * plus the play and subscribe counts with the numbers highlighted. Type 1 holds a nested vertical
 * RecyclerView that lists the entity's book sections through a TagAdapter. convert switches on the
 * holder's view type, so the type ids each entity reports must match the two layouts registered in
 * the constructor.
 */
package com.sollerix.listening.adapter;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.bean.BookBean;
import com.sollerix.listening.bean.multiple.BookInfoMultipleEntity;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.widget.SpannableTextView;

import java.util.List;

/**
 * @description :书籍详情多布局适配器
 */
public class BookInfoMultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<BookInfoMultipleEntity, BaseViewHolder> {


    public BookInfoMultipleItemQuickAdapter(List<BookInfoMultipleEntity> data) {
        super(data);
        // 0: book info, 1: recommended sections
        addItemType(0, R.layout.layout_album_info_new);
        addItemType(1, R.layout.layout_recommend);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(@NonNull BaseViewHolder helper, BookInfoMultipleEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                BookBean.DataBean.BookInfoBean bookInfoBean = item.getBookInfoBean();
                helper.setText(R.id.tv_introduction, bookInfoBean.getDescription());
                SpannableTextView playNum = helper.getView(R.id.tv_play_num);
                int play_amount = bookInfoBean.getPlay_amount();
                // setSpecifiedTextsColor receives the full text and the substring to recolor. For
                // example, 1200 plays gives "播放量  1200", with "1200" drawn in color_333333 and the
                // extra value 14 passed along.
                playNum.setSpecifiedTextsColor(
                        "播放量  " + play_amount,
                        play_amount + "", ContextCompat.getColor(mContext, R.color.color_333333), 14);
                SpannableTextView subscription_num = helper.getView(R.id.tv_subscription_num);
                // The subscribe count follows the same pattern, with a separator before its label
                // so it reads as a continuation of the play count.
                int subscribe_amount = bookInfoBean.getSubscribe_amount();
                subscription_num.setSpecifiedTextsColor(
                        " | 订阅量 " + subscribe_amount,
                        subscribe_amount + "", ContextCompat.getColor(mContext, R.color.color_333333), 14);
                break;
            case 1:
                RecyclerView rvRecommend = helper.getView(R.id.rv_recommend);
                // A new TagAdapter is built on every bind, so the nested list always shows this
                // entity's own section list, even in a recycled holder.
                TagAdapter sectionAdapter = new TagAdapter(R.layout.item_sound_ray_tag, item.getBookSectionList());
                rvRecommend.setAdapter(sectionAdapter);
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                // A recycled holder keeps its item decorations. Adding the divider only when there
                // are none stops repeated binds from stacking dividers.
                if (rvRecommend.getItemDecorationCount() == 0) {
                    rvRecommend.addItemDecoration(DataServer.getDivider(mContext, 18));
                }
                rvRecommend.setLayoutManager(manager);
                // In this library, setEmptyView with a layout id inflates against the bound
                // RecyclerView. For that reason it must come after bindToRecyclerView.
                sectionAdapter.bindToRecyclerView(rvRecommend);
                sectionAdapter.setEmptyView(R.layout.empty_view);
                break;
        }

    }
}
