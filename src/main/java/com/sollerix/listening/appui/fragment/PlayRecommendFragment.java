/*
 * Shows a horizontal list of items related to one book. The book id travels in the fragment
 * arguments, and onCreateView reads it back, which also restores it after the fragment is
 * recreated. setData builds the adapter on the shared mData list and sends the request; the reply
 * appends its items and hands the list to the adapter. A tap sends a logged-out user to login. A
 * BOOK item opens the book screen; any other item opens the radio screen with that radio as a
 * one-item playlist.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlayCommentBookAdapter;
import com.sollerix.listening.appui.activity.login.LoginNewActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.PlayRecommendBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayRecommendFragment extends BaseFragment implements IRequestListener {
    Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * The adapter and the request callback share this one list, and refresh clears it.
     */
    private List<PlayRecommendBean.DataBean> mData = new ArrayList<>();
    private PlayCommentBookAdapter mAdapter;
    /**
     * Set directly by getInstance and replaced in onCreateView from the "book_id" argument.
     */
    private int mBookId;

    /**
     * id is the book whose similar items are requested. It is stored in the fragment arguments.
     */
    public static PlayRecommendFragment getInstance(int id) {
        PlayRecommendFragment fragment = new PlayRecommendFragment();
        fragment.mBookId=id;
        Bundle args = new Bundle();
        args.putInt("book_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The field value is the default when the key is missing, so a missing argument keeps
            // what getInstance set.
            mBookId = getArguments().getInt("book_id", mBookId);
        }
        View view = inflater.inflate(R.layout.fragment_play_recommend, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        mAdapter = new PlayCommentBookAdapter(R.layout.item_recommend_recommend_2, mData);
        mRv.setAdapter(mAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal, so the items scroll sideways in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv.setLayoutManager(manager);
        refresh();
    }

    @Override
    protected void setListener(View view) {
        super.setListener(view);
        // Uses mAdapter, which exists only after setData has run.
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            //如果没有登录需要先登录

            if (!SPUtils.getInstance().getBoolean("logined")) {
                openActivity(LoginNewActivity.class);
            } else {
                // position indexes mData, the same list the adapter shows.
                PlayRecommendBean.DataBean dataBean = mData.get(position);
                if (dataBean.getType().equals("BOOK")){
                    Bundle bundle=new Bundle();
                    bundle.putInt("book_id",dataBean.getBook().getId());
                    openActivity(StoryInfoActivity.class,bundle);
                }else {
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setType(EventType.MUSIC_TYPE_DJ);
                    eventBusBean.setTarget(EventType.MUSIC_INIT_DATA);
                    eventBusBean.setTag(JumpTag.TAG_HOME_RECOMMEND);
                    // Holds only the tapped radio. The same list goes into the event bean and into
                    // the bundle as a parcelable list.
                    ArrayList data = new ArrayList<>();
                    data.add(dataBean.getRadio());

                    // Index 0 points to the only entry in the list.
                    eventBusBean.setIndex(0);
                    eventBusBean.setObject(data);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("list", data);
                    openActivityLimit(DjInfoNewActivity.class, bundle, eventBusBean, false);

                }
            }
        });
    }

    public void refresh() {
        // Clearing before the request means the reply replaces the old items instead of adding to
        // them.
        mData.clear();
        Map<String, Object> map = new HashMap<>();
        map.put("id", mBookId);
        RequestUtils.requestBy(getContext(), "https://api.listening.example/api/v1/book/getSameLike", map, this);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRequestSuccess(String url, String data) {
        switch (url) {
            case "https://api.listening.example/api/v1/book/getSameLike":
                PlayRecommendBean bean = JsonUtil.parse(data, PlayRecommendBean.class);
                // A reply only adds items; refresh is where the list gets cleared.
                mData.addAll(bean.getData());
                mAdapter.setNewData(mData);
                break;
        }
    }

    @Override
    public void onRequestError() {

    }
}
