/*
 * Binds WorkBean entries into fixed-width vote cards in a RecyclerView, showing a cover, title,
 * vote count, author avatar and author name. A full bind goes through convert, while a partial
 * bind with one payload only rewrites the vote count text. The click handlers set in convert route
 * avatar taps either to the current user's own page or to another user's home, and cover taps into
 * DjInfoNewActivity with the whole list. Vote and share taps are passed by adapter position to the
 * two listener fields.
 */
package com.sollerix.listening.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.ilistener.IHDVoteClickListener;
import com.sollerix.listening.ilistener.OnAdapterItemClickListener;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.widget.NicePressImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HDVoteAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    /**
     * Pixel width applied to both the item root and the cover image on every bind, so all cards
     * share one width whatever the layout file sets.
     */
    private int itemW;
    /**
     * Receives vote-button taps; it stays null until setItemClickListener is called, and taps are
     * ignored until then.
     */
    private OnAdapterItemClickListener itemClickListener;
    /**
     * Receives share taps; it may be null from the constructor, in which case share taps do
     * nothing.
     */
    private IHDVoteClickListener voteClickListener;

    public HDVoteAdapter(int layoutResId, @Nullable List<WorkBean> dataList, int itemW,IHDVoteClickListener voteClickListener) {
        super(layoutResId, dataList);
        this.itemW = itemW;
        this.voteClickListener = voteClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full bind, which the base class routes to convert.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // A single payload is taken as the new vote count and only that text is replaced, e.g.
            // a payload of 12 shows "12" without reloading images or listeners; with two or more
            // payloads nothing is updated.
            if (payloads.size() == 1) {
                TextView tvVote = holder.getView(R.id.tv_vote_num);
                tvVote.setText(payloads.get(0) + "");
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        // Width is forced onto the root view's existing layout params, so the root must already
        // have params when it is bound.
        View itemView = helper.getConvertView();
        ViewGroup.LayoutParams itemVG = itemView.getLayoutParams();
        itemVG.width = itemW;
        itemView.setLayoutParams(itemVG);
        NicePressImageView view = helper.getView(R.id.iv_bg);
        ViewGroup.LayoutParams vg = view.getLayoutParams();
        vg.width = itemW;
        view.setLayoutParams(vg);

        // The cover loads through the application context, shows the same drawable while loading
        // and on failure, and is cached on disk as both source and transformed data.
        Glide.with(BaseApplication.getInstance()).load(item.getCover()).placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.zwfbg)).diskCacheStrategy(DiskCacheStrategy.ALL).error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.zwfbg)).into(view);
        TextView tvDes = helper.getView(R.id.tv_des);
        // The title row collapses when the name is null or empty so that it takes no space.
        tvDes.setVisibility(TextUtils.isEmpty(item.getName()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_vote_num, item.getVote_count() + "");
        helper.setText(R.id.tv_des, item.getName());
        // Author info is assumed non-null here and in the avatar click handler below.
        helper.setText(R.id.tv_user_name, item.getAuthor_info().getNickname());

        GlideUtils.loadNormalImgWithGrayHolder(mContext, item.getAuthor_info().getAvatar(), (ImageView) helper.getView(R.id.iv));
        helper.getView(R.id.iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int userId = item.getAuthor_info().getId();
                // mContext must be a BaseActivity; any other context fails this cast when the
                // avatar is tapped.
                BaseActivity context = (BaseActivity) mContext;
                // Compares the author id with the logged-in id stored under "user_id". On a match
                // it posts "to_mine", schedules "upload_success_then_refresh" 1300 ms later on the
                // avatar view, and closes the current activity. Otherwise it opens
                // UserHomeActivity with the author's id.
                if (userId == SPUtils.getInstance().getInt("user_id")) {
                    EventBus.getDefault().post("to_mine");
                    helper.getView(R.id.iv).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post("upload_success_then_refresh");
                        }
                    }, 1300);
                    context.closeSelf();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("user_id", userId);
                    context.openActivity(UserHomeActivity.class, bundle);
                }
            }
        });
        helper.getView(R.id.tv_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Position is read at tap time rather than bind time, so it follows any moves
                    // since the item was bound.
                    itemClickListener.itemClick(helper.getAdapterPosition());
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity context = (BaseActivity) mContext;
                Bundle bundle = new Bundle();
                // Copy of the adapter's current list with the tapped item appended once more at
                // the end; the same copy goes into both the bundle and the event.
                ArrayList<WorkBean> arrayList1 = new ArrayList<>();
                arrayList1.addAll(mData);
                arrayList1.add(item);
                // Logs the comment count of the last entry, which is the appended tapped item.
                LogUtil.e("设置评论条数：-------------进入前-------------------" + arrayList1.get(arrayList1.size() - 1).getCommentReplyCount());
                bundle.putParcelableArrayList("list", arrayList1);
                // The index is the tapped item's adapter position, not the position of the
                // appended copy at the end.
                bundle.putInt("index", helper.getAdapterPosition());
                bundle.putInt("match_sound_id", item.getSound_id());

                // Event carrying the same list and index, handed to openActivityLimit together
                // with the bundle.
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.setType(EventType.MUSIC_TYPE_DJ);
                eventBusBean.setTarget(EventType.MUSIC_INIT_DATA);
                eventBusBean.setTag(JumpTag.TAG_HOME_AUDIO_GC);
                eventBusBean.setIndex(helper.getAdapterPosition());
                eventBusBean.setObject(arrayList1);

                context.openActivityLimit(DjInfoNewActivity.class, bundle, eventBusBean, false);
            }
        });
        helper.getView(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share is delegated by position to the listener supplied to the constructor.
                if (voteClickListener != null)
                    voteClickListener.oneKeyShare(helper.getAdapterPosition());
            }
        });
    }

    private void setBitmap(Bitmap bitmap, NicePressImageView iv) {
    }

    public void setItemClickListener(OnAdapterItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
