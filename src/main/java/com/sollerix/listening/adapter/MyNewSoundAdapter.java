/*
 * Shows a user's works as rows with title, description, cover, creation time and a join button,
 * with the play count hidden. The button's state depends on whether the work is already in the
 * contest and whether the viewed user is the logged-in one (isSef). When the owner taps join,
 * joinGame posts a MESSAGE_JOIN_GAME event on the default EventBus carrying the work, so a
 * subscriber does the joining. onBindViewHolder with payloads lets callers refresh only the join
 * button after such a change.
 */
package com.sollerix.listening.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseApplication;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.MatchDataBean;
import com.sollerix.listening.bean.UserBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.TimeUtils;
import com.sollerix.listening.utils.ToastUtils;
import com.sollerix.listening.widget.NiceImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyNewSoundAdapter extends BaseQuickAdapter<WorkBean, BaseViewHolder> {
    /**
     * Profile of the user whose works are listed; it may be null.
     */
    private UserBean userBean;
    /**
     * Set once here and read in convert. It stays false when userBean is null, so no join actions
     * are offered then.
     */
    private boolean isSef;
    public MyNewSoundAdapter(int layoutResId, @Nullable List<WorkBean> data, UserBean userBean) {
        super(layoutResId, data);
        this.userBean = userBean;
        if (userBean!=null){
            // Compares the stored "user_id" with the listed user's id; a match means the list is
            // the logged-in user's own works.
            isSef = SPUtils.getInstance().getInt("user_id") == userBean.getData().getId();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        // No payload means a full bind, which goes through convert.
        if (payloads.isEmpty()){
            super.onBindViewHolder(holder, positions, payloads);

        }else{
            // One payload resets the button to "参赛" (join), visible and enabled. The payload's
            // value itself is not read.
            if (payloads.size()==1){
                    TextView tvJoin = holder.getView(R.id.tv_join);
                    tvJoin.setVisibility(View.VISIBLE);
                    tvJoin.setEnabled(true);
                    tvJoin.setText("参赛");
            }else  if (payloads.size()==2) {
                // Two payloads carry, as the first element, the adapter position of the work now
                // in the contest, and it must be an Integer or the cast throws. With payloads [3,
                // x], row 3 shows "正在参赛" and every other row hides its button.
                int position= (int) payloads.get(0);
                TextView tvJoin = holder.getView(R.id.tv_join);
                if (position == positions) {
                    tvJoin.setVisibility(View.VISIBLE);
                    tvJoin.setText("正在参赛");
                    tvJoin.setEnabled(true);
                }else {
                    tvJoin.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkBean item) {
        TextView tvPlayNum = helper.getView(R.id.tv_play_num);
        tvPlayNum.setVisibility(View.GONE);
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_des, item.getContent());
        NiceImageView imgPic = helper.getView(R.id.img_pic);
        Glide.with(BaseApplication.getInstance()).load(item.getCover())
                .placeholder(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.zwfbg))
                .error(ContextCompat.getDrawable(BaseApplication.getInstance(), R.mipmap.zwfbg))
                .into(imgPic);
        TextView tvJoin = helper.getView(R.id.tv_join);
        // The key is "join_game_id" plus the current user id, so for user 42 it is
        // "join_game_id42". The default of -1 means that user has no entry yet.
        int joinGameId = SPUtils.getInstance().getInt("join_game_id"+SPUtils.getInstance().getInt("user_id") ,-1);
        helper.setText(R.id.tv_time,item.getCreated_at());
        // A value of 1 marks a work already in the contest. Only the owner gets a tap handler, and
        // it only toasts that withdrawing goes through an administrator.
        if (item.getIsMatchSound()==1){
            tvJoin.setText("正在参赛");
            tvJoin.setVisibility(View.VISIBLE);
            if (isSef){
                tvJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.makeToast("取消参赛请联系管理员");
                    }
                });
            }
        }else {
            if (isSef){
                tvJoin.setText("参赛");
                // The join button shows only while joinGameId is -1, so once the user has an entry
                // no other work offers join.
                tvJoin.setVisibility(joinGameId==-1?View.VISIBLE:View.GONE);
                tvJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LogUtil.e("上传作品------------------点击参赛-----");

                        //判断当前时间是否在比赛时间内
                        MatchDataBean.MatchBean matchBean = JsonUtil.parse(SPUtils.getInstance().getString("match_data"), MatchDataBean.MatchBean.class);
                        if (matchBean != null) {
                            // True means the current time is inside the match's start and end;
                            // otherwise a "比赛已结束" (contest over) toast shows and nothing is
                            // posted.
                            boolean inTime = TimeUtils.compareDate(matchBean.getStart_time(), matchBean.getEnd_time());
                            if (inTime) {
                                //当前页面参赛
                                joinGame(item);
                            } else {
                                ToastUtils.makeToast("比赛已结束");
                            }
                        } else {
                            joinGame(item);
                        }
                    }
                });
            }else {
                tvJoin.setVisibility(View.GONE);
            }

        }


    }
    /**
     * Fires the join request only; no adapter state or view changes here, so the listener must
     * refresh the rows, for example with the payload path above.
     */
    private void joinGame(WorkBean model){
        LogUtil.e("获取当前赛季的数据---------------"+"处于赛季");
        //参赛
        EventBusBean eventBusBean = new EventBusBean();
        eventBusBean.setTarget(EventType.MESSAGE_JOIN_GAME);
        eventBusBean.setObject(model);
        EventBus.getDefault().post(eventBusBean);


    }
    /**
     * 设置数量文字，一万及以上显示为“x万+”
     */
    public static void setNum(int unreadMsgCount, TextView unreadLabel) {
        // Counts under 10000 show as they are. Larger counts use integer division, so 25678
        // becomes 2 and shows as "2万+".
        if (unreadMsgCount < 10000) {
            unreadLabel.setText(unreadMsgCount + "");
        } else {
            int w = unreadMsgCount / 10000;
            unreadLabel.setText(w + "万+");
        }
    }
}
