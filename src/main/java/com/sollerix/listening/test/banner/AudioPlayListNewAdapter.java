/*
 * Drives a banner of audio items, keeping per position a ViewHolder and an AudioPlayModel in two
 * maps that outside code reads through the getters and drives through playBackGround and stopPlay.
 * A full bind fills title, duration, author, like, comment, follow and cover views and wires their
 * clicks. A cover click toggles playback on the position's model, and a like click posts an event
 * bus message with the adapter position. A comment click opens a single comment sheet, and follow
 * and forward clicks go to the registered OnItemChildClickListener. A partial bind with payloads
 * starts playback instead of redrawing the row.
 */
package com.sollerix.listening.test.banner;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.model.audio.AudioPlayModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.AudioDataBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.Url;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.widget.bottomsheet.CommentSheetViewPagerFragment;
import com.youth.banner.adapter.BannerAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发现adapter
 */

public class AudioPlayListNewAdapter extends BannerAdapter<AudioDataBean.AudioBean, AudioPlayListNewAdapter.ViewHolder> {
    /**
     * Playback models keyed by data position, created lazily on bind, on play payloads, on cover
     * click or in playBackGround; nothing here removes an entry, so a model can outlive the holder
     * it was built with.
     */
    private Map<Integer, AudioPlayModel> modelAlbumMap;
    /**
     * First holder bound for each position; a later bind of the same position with another holder
     * keeps the existing entry.
     */
    private Map<Integer, ViewHolder> holderMap;
    /**
     * Comment sheet currently shown by this adapter, if any; the comment click removes it before
     * showing a new one, so at most one is attached at a time.
     */
    private CommentSheetViewPagerFragment dialogFragment;
    /**
     * Cast to BaseActivity for the comment sheet and profile navigation, so it must be an activity
     * of that type.
     */
    private Context mContext;

    public AudioPlayListNewAdapter(List<AudioDataBean.AudioBean> datas, Context context) {
        super(datas);
        mContext = context;
        modelAlbumMap = new HashMap<>();
        holderMap = new HashMap<>();
    }

    @Override
    public ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(BaseApplication.getInstance())
                .inflate(R.layout.item_audio_list, parent, false);
        return new ViewHolder(view);
    }

    public Map<Integer, AudioPlayModel> getModelAlbumMap() {
        return modelAlbumMap;
    }

    public Map<Integer, ViewHolder> getHolderMap() {
        return holderMap;
    }

    /**
     * An empty payload list falls through to the normal full bind, a single payload is read as a
     * play flag, and two payloads create a fresh model for the position and start it.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (payloads.size() == 1) {
            // single payload: a Boolean telling whether this item should start playing
            try {
                // A payload that is not a Boolean throws here; the exception is caught and logged
                // below, so nothing plays.
                boolean isPlay = (boolean) payloads.get(0);

                // Items without a sound URL get no model and no playback from this path.
                if (TextUtils.isEmpty(mDatas.get(position).getSound_url()))
                    return;

                AudioPlayModel model = modelAlbumMap.get(position);
                // A false flag leaves the row and any model untouched.
                if (isPlay) {
                    if (model == null) {
                        model = new AudioPlayModel(mDatas.get(position), holder, "1");
                        modelAlbumMap.put(position, model);
                    }
                    // Shows the seek bar and hides the loading view before play, the same steps
                    // playBackGround takes.
                    holder.getView(R.id.seek_bar).setVisibility(View.VISIBLE);
                    holder.getView(R.id.loadingView).setVisibility(View.GONE);
                    model.play();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("合计页播放--------onBindViewHolder------e：" + e.getMessage());
            }
        } else if (payloads.size() == 2) {
            // Unlike the single-payload branch this skips the sound URL check and overwrites any
            // model already stored for the position.
            AudioPlayModel model = new AudioPlayModel(mDatas.get(position), holder, "1");
            modelAlbumMap.put(position, model);
            model.play();
        }
    }

    /**
     * Full bind: registers the holder and a model for the position only when they are absent, then
     * sets every view from the item; listeners read holder.getAdapterPosition() at click time, not
     * the bound position.
     */
    @Override
    public void onBindView(ViewHolder holder, AudioDataBean.AudioBean item, int position, int size) {
        if (holderMap.get(position) == null)
            holderMap.put(position, holder);

        if (modelAlbumMap.get(position) == null) {
            AudioPlayModel model = new AudioPlayModel(mDatas.get(position), holder, "1");
            modelAlbumMap.put(position, model);
        }

        holder.setText(R.id.tv_title, item.getIntroduction())
                .setText(R.id.tv_duration, "00:00" + "/" + TimeUtils.secdsToDateFormat((item.getDuration() / 1000)));

        // Name, avatar and profile click are set only when the author object is present.
        if (item.getUser_avatar() != null) {
            holder.setText(R.id.tv_user_name, item.getUser_avatar().getNickname());
            ImageView imageView = holder.getView(R.id.iv);
            GlideUtils.loadNormalImgWithRedHolderHead(mContext, Url.BASE_FILE_URL + item.getUser_avatar().getAvatar(), imageView);
            imageView.setOnClickListener(v-> toHomePage(holder.getAdapterPosition(),item.getUser_id()));
        }

        LikeButton btnCollection = holder.getView(R.id.btn_like);
        // An isPraised of 1 shows the liked state; any other value shows unliked.
        btnCollection.setLiked(item.getIsPraised() == 1);
        TextView tvLike = holder.getView(R.id.tv_like);
        LogUtil.e("点赞--------------------setText点赞个数：" + item.getPraise_count());
        // A count of zero or less shows a text label instead of a number.
        tvLike.setText((item.getPraise_count() > 0 ? ("" + item.getPraise_count()) : "喜欢"));
        // Liking and unliking post the same event type with the current adapter position, so the
        // event carries no liked or unliked flag.
        btnCollection.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                LogUtil.e("发现-------点赞------adapter点赞---index：" + holder.getAdapterPosition());
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_CLICK_LIKE_DETAIL, holder.getAdapterPosition());
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                LogUtil.e("发现-------点赞------adapter取消点赞---index：" + holder.getAdapterPosition());
                MyConfig.sendEventBusBean(EventType.DISCOVER_TYPE, EventType.AUDIO_CLICK_LIKE_DETAIL, holder.getAdapterPosition());
            }
        });

        TextView tvComment = holder.getView(R.id.tv_comment);
        // Counts above zero are formatted by numFormatK; otherwise a text label is shown.
        tvComment.setText(item.getComment_count() > 0 ? MyConfig.numFormatK(item.getComment_count()) : "评论");
        tvComment.setOnClickListener(v -> {
            // An id of -1 marks a placeholder item, the same marker BottomBannerAdapter checks,
            // and opens no sheet.
            if (item.getId() == -1) {
                return;
            }
            FragmentManager fragmentManager = ((BaseActivity) mContext).getSupportFragmentManager();
            if (dialogFragment != null) {
                fragmentManager.beginTransaction().remove(dialogFragment).commit();
                dialogFragment = null;
            }
            dialogFragment = new CommentSheetViewPagerFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("body_id", item.getId());
            bundle.putInt("commend_count", item.getComment_count());
            bundle.putInt("position", holder.getAdapterPosition());
            bundle.putInt("type", 0);
            dialogFragment.setArguments(bundle);
            // The tag includes the item id; executePendingTransactions applies the show at once,
            // before setCancelable is called on the sheet.
            dialogFragment.show(fragmentManager, "audio_comment" + item.getId());
            fragmentManager.executePendingTransactions();
            dialogFragment.setCancelable(true);
        });

        ImageView ivFocus = holder.getView(R.id.iv_focus);
        LogUtil.e("关注--------------是否关注：" + item.getIsFocusAuthor() + "-------------userid:" + item.getUser_id());
        // Hidden when the author id equals MyConfig.getMyUserId(), visible otherwise.
        ivFocus.setVisibility(item.getUser_id() == MyConfig.getMyUserId() ? View.GONE : View.VISIBLE);
        ivFocus.setSelected(item.getIsFocusAuthor() == 1);
        // Follow and forward clicks are passed to the external listener with the adapter position
        // at click time.
        addOnClickListener(holder, R.id.iv_focus);
        addOnClickListener(holder, R.id.tv_forward);

        ImageView ivCover = holder.getView(R.id.iv_cover);
        String coverUrl = Url.BASE_FILE_URL + item.getCover();
        GlideUtils.loadNormalImgWithGrayHolder(mContext, coverUrl, ivCover);

        // Toggles via clickPlay on the model stored for the current adapter position, creating and
        // storing one first if the map has none.
        ivCover.setOnClickListener(v -> {
            AudioPlayModel model = modelAlbumMap.get(holder.getAdapterPosition());
            if (model == null) {
                LogUtil.e("点击----------------播放  暂停-clickPlay---new PlayerAlbumListAudioModel");
                model = new AudioPlayModel(item, holder, "1");
                modelAlbumMap.put(holder.getAdapterPosition(), model);
            }
            LogUtil.e("点击----------------播放  暂停-clickPlay---");
            model.clickPlay();
        });
    }

    /**
     * Starts playback for a data index from outside a bind. It returns on an out-of-range index or
     * an empty sound URL, then plays the stored model; if there is none, it builds one on the
     * holder of the first map entry, in HashMap iteration order, whose model has a holder. With an
     * empty map nothing plays.
     */
    public void playBackGround(int index) {
        try {
            if (TextUtils.isEmpty(mDatas.get(index).getSound_url()))
                return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (modelAlbumMap.get(index) == null) {
            // no model for this index yet: reuse the first bound holder to play it
            for (Map.Entry<Integer, AudioPlayModel> entry : modelAlbumMap.entrySet()) {
                ViewHolder helper = entry.getValue().getHelper();
                if (helper != null) {
                    // This model is put into modelAlbumMap, so stopPlay and a later call for the
                    // same index find it.
                    AudioPlayModel model = new AudioPlayModel(mDatas.get(index), helper, "1");
                    modelAlbumMap.put(index, model);
                    model.getHelper().getView(R.id.seek_bar).setVisibility(View.VISIBLE);
                    model.getHelper().getView(R.id.loadingView).setVisibility(View.GONE);
                    model.play();
                    // Stops after the first usable holder so only one new model starts.
                    break;
                }
            }
        } else {
            LogUtil.e("合计页播放------------播放合集----playBackGround-取出：" + index);
            AudioPlayModel model = modelAlbumMap.get(index);
            model.getHelper().getView(R.id.seek_bar).setVisibility(View.VISIBLE);
            model.getHelper().getView(R.id.loadingView).setVisibility(View.GONE);
            model.play();
        }
    }

    /**
     * Pauses and releases the stored model when the item has a sound URL; a null model or
     * out-of-range index throws inside the try and is only logged.
     */
    public void stopPlay(int index) {
        AudioPlayModel model = modelAlbumMap.get(index);
        try {
            if (TextUtils.isEmpty(mDatas.get(index).getSound_url()))
                return;
            LogUtil.e("合计页播放------------播放合集-----pauseAndRelease：" + index);
            model.pauseAndRelease();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("合计页播放------------播放合集-----stopPlay：" + e.getMessage());
        }
    }

    /**
     * The click reports the holder's position at click time; clicks made while no listener is set
     * are dropped.
     */
    private void addOnClickListener(ViewHolder holder, int id) {
        View view = holder.getView(id);
        view.setOnClickListener(v -> {
            if (mOnItemChildClickListener != null) {
                mOnItemChildClickListener.onItemChildClick(view, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Posts the string event to_mine when userId matches the user_id in SPUtils, otherwise opens
     * UserHomeActivity for that user; in both cases it then pauses and releases the model stored
     * for the index.
     */
    private void toHomePage(int index, int userId) {
        BaseActivity activity = (BaseActivity) mContext;
        int myUserId = SPUtils.getInstance().getInt("user_id");
        if (myUserId == userId) {
            EventBus.getDefault().post("to_mine");
        } else {
            Bundle b = new Bundle();
            b.putInt("user_id", userId);
            LogUtil.e("进入他人主页---------eventBus---------：UserHomeActivity");
            activity.openActivity(UserHomeActivity.class, b);
        }
        AudioPlayModel model = modelAlbumMap.get(index);
        if (model != null) {
            model.pauseAndRelease();
        }
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }

    private OnItemChildClickListener mOnItemChildClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    /**
     * Looks views up by id on every getView call instead of caching them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public <T extends View> T getView(@IdRes int viewId) {
            return itemView.findViewById(viewId);
        }

        /**
         * Returns the holder so calls chain, as onBindView does for title and duration.
         */
        public ViewHolder setText(@IdRes int viewId, CharSequence value) {
            TextView view = getView(viewId);
            view.setText(value);
            return this;
        }
    }
}
