/*
 * Shows grouped search results. Each group has a title, a "more" child click and a nested list of
 * WorkBean rows. A child click inside a row sends a follow or subscribe request and, on success,
 * updates or removes that row. A row click reports the row's name to the tag listener and opens
 * the detail screen chosen by the group title. mContext is cast to BaseActivity, so the adapter
 * must run inside one.
 */
package com.sollerix.listening.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.appui.activity.play.AlbumListActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.SearchResultBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.ilistener.CRequestListener;
import com.sollerix.listening.ilistener.ITagClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAdapter extends BaseQuickAdapter<SearchResultBean, BaseViewHolder> {
    /**
     * The listener receives the clicked result's display name before navigation. It is not
     * null-checked.
     */
    private ITagClickListener mListener;

    public SearchAdapter(int layoutResId, @Nullable List<SearchResultBean> data, ITagClickListener mListener) {
        super(layoutResId, data);
        this.mListener = mListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchResultBean item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.tv_more);
        RecyclerView rv = helper.getView(R.id.rv);
        // Each bind builds a fresh inner adapter over the group's own data list, passing the
        // keyword and the title for the inner rows.
        SearchInnerAdapter innerAdapter = new SearchInnerAdapter(R.layout.item_search_result, item.getData(), item.getKeyword(), item.getTitle());
        rv.setAdapter(innerAdapter);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // The inner position indexes straight into item.getData().
        innerAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> onItemChildCallBack(innerAdapter, item.getTitle(), position, item.getData().get(position)));
        // The group title is captured so the item click can route to the matching screen.
        innerAdapter.setOnItemClickListener((adapter, view, position) -> onItemCallBack(item.getTitle(), item.getData().get(position)));

    }

    /**
     * In the "用户" group, focusUser is sent with focusUserId. Every other title, including null,
     * sends subscribeBook with bookId. type is both the request's type parameter and, for users, a
     * label that is checked again on success.
     */
    private void onItemChildCallBack(SearchInnerAdapter adapter, String title, int position, WorkBean item) {
        String url;
        String type;
        Map<String, Object> params = new HashMap<>();
        int id = item.getId();
        if (title != null && title.equals("用户")) {
            url = "https://api.example/api/v1/userAction/focusUser";
            params.put("focusUserId", id);
            // Only has_focus decides the request: when it is true the request cancels the follow,
            // and when it is false it follows. has_focus_on only picks the label, which splits the
            // follows into guanzhu or huiguan and the cancels into huxiangguanzhu or yiguanzhu.
            if (item.isHas_focus() && item.isHas_focus_on()) {//互相关注
                type = "huxiangguanzhu";
                params.put("type", "cancelFocus");
            } else if (item.isHas_focus() && !item.isHas_focus_on()) {//已关注
                type = "yiguanzhu";
                params.put("type", "cancelFocus");
            } else if (!item.isHas_focus() && item.isHas_focus_on()) {//回关
                type = "huiguan";
                params.put("type", "focus");
            } else {//关注
                type = "guanzhu";
                params.put("type", "focus");
            }
        } else {
            url = "https://api.example/api/v1/userAction/subscribeBook";
            // Subscribing toggles: a subscribed book sends cancelSubscribe and an unsubscribed one
            // sends subscribe.
            if (item.isHasSubscribe()) {
                type = "cancelSubscribe";
            } else {
                type = "subscribe";
            }
            //book_id
            params.put("bookId", id);
            params.put("type", type);
        }
        BaseActivity activity = (BaseActivity) mContext;
        // The loading indicator is dismissed at the end of onRequestSuccess.
        activity.showLoading();
        String finalType = type;
        RequestUtils.requestBy(mContext, url, params, new CRequestListener() {
            @Override
            public void onRequestSuccess(String requestUrl, String response) {
                //先判断当前动作
                switch (requestUrl) {
                    // The case is chosen by the URL string handed back to the callback, which must
                    // equal one of the two URLs built above.
                    case "https://api.example/api/v1/userAction/subscribeBook":
                        // Flipping the local flag mirrors the toggle the server just applied.
                        // setData then rebinds that row.
                        item.setHasSubscribe(!item.isHasSubscribe());
                        adapter.setData(position, item);
                        break;
                    case "https://api.example/api/v1/userAction/focusUser":

                        // When the result is the signed-in user, the row is removed instead of
                        // toggled.
                        if (item.getId() == SPUtils.getInstance().getInt("user_id")) {
                            adapter.remove(position);
                        } else {//如果不是自己 切换关注状态
                            // guanzhu and huiguan were follow requests, so the follow count goes
                            // up by 1 and has_focus becomes true. Example: has_focus false and
                            // has_focus_on true give huiguan, which sends +1. The other two labels
                            // were cancels, which send -1.
                            if (finalType.equals("guanzhu") || finalType.equals("huiguan")) {
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, 1);
                                item.setHas_focus(true);
                            } else {
                                MyConfig.sendEventBusBean(EventType.UPDATE_MINE_INFO, EventType.UPDATE_MINE_INFO_FOCUS, -1);
                                item.setHas_focus(false);
                            }
                            adapter.setData(position, item);
                        }

                        break;
                }
                activity.dismissLoading();
            }
        });
    }

    /**
     * The screen is chosen by the group title; titles other than the four below do nothing.
     */
    private void onItemCallBack(String title, WorkBean item) {
        BaseActivity context = (BaseActivity) mContext;
        int id = item.getId();
        Bundle bundle = new Bundle();
        if (title.equals("用户")) {
            mListener.onTagClickListener(item.getNickname());
            bundle.putInt("user_id", id);
            context.openActivity(UserHomeActivity.class, bundle);
        } else if (title.equals("作品")) {
            mListener.onTagClickListener(item.getBook_name());
            bundle.putInt("book_id", id);
            context.openActivity(StoryInfoActivity.class, bundle);
        } else if (title.equals("节目")) {
            mListener.onTagClickListener(item.getName());
            // A program opens the DJ screen with a one-item list at index 0. The same list goes in
            // the bundle and in the event object passed to openActivityLimit.
            EventBusBean eventBusBean = new EventBusBean();
            eventBusBean.setType(EventType.MUSIC_TYPE_DJ);
            eventBusBean.setTarget(EventType.MUSIC_INIT_DATA);
            eventBusBean.setTag(JumpTag.TAG_HOME_DJ);
            eventBusBean.setIndex(0);
            ArrayList<WorkBean> childList = new ArrayList<>();
            childList.add(item);
            bundle.putParcelableArrayList("list", childList);
            bundle.putInt("index", 0);
            eventBusBean.setObject(childList);
            context.openActivityLimit(DjInfoNewActivity.class, bundle, eventBusBean, false);
        } else if (title.equals("播单")) {
            mListener.onTagClickListener(item.getName());
            // A playlist is passed to the album screen as the whole WorkBean serialised to JSON,
            // not as an id.
            bundle.putString("json", JsonUtil.toJsonString(item));
            context.openActivity(AlbumListActivity.class, bundle);
        }
    }
}
