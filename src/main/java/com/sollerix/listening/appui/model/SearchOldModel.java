/*
 * Runs a keyword search and shows the results in groups. getData cancels requests tagged with the
 * context, sends the content, and rebuilds mData with at most four groups: users, works, programs
 * and playlists. A group is added only when its list is non-empty, and the order is fixed. Tag
 * clicks inside group items go to the constructor's listener. A child click opens
 * SearchMoreActivity with that group's title and keyword. The context must be a BaseActivity,
 * because setListener casts it in the constructor.
 */
package com.sollerix.listening.appui.model;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.SearchAdapter;
import com.sollerix.listening.appui.activity.homepage.search.SearchMoreActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.SearchBean;
import com.sollerix.listening.bean.SearchResultBean;
import com.sollerix.listening.ilistener.CRequestListener;
import com.sollerix.listening.ilistener.ITagClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:搜索
 */
public class SearchOldModel {

    private List<SearchResultBean> mData = new ArrayList<>();
    private Context mContext;
    private SearchAdapter mAdapter;

    public SearchOldModel(Context mContext, RecyclerView recyclerView, ITagClickListener listener) {
        this.mContext = mContext;
        mAdapter = new SearchAdapter(R.layout.item_search_classify, mData, new ITagClickListener() {
            @Override
            public void onTagClickListener(String label) {
                // Forwards to the caller's listener, which must be non-null by the time a tag is
                // tapped.
                listener.onTagClickListener(label);
            }
        });
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        setListener();
    }

    private void setListener() {
        // Cast runs during construction, so a context that is not a BaseActivity throws
        // ClassCastException there.
        BaseActivity activity = (BaseActivity) mContext;
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The group's title and the searched keyword go to the next screen under the keys
                // title and keyword.
                Bundle bundle = new Bundle();
                bundle.putString("title", mData.get(position).getTitle());
                bundle.putString("keyword", mData.get(position).getKeyword());
                activity.openActivity(SearchMoreActivity.class, bundle);
            }
        });

    }

    public void getData(String content) {
        // Cancels OkGo requests tagged with mContext on every call, including calls with empty
        // text.
        OkGo.getInstance().cancelTag(mContext);
        if (TextUtils.isEmpty(content)) {
            // Empty text clears the shown results without a request.
            mData.clear();
            mAdapter.setNewData(mData);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        RequestUtils.requestBy(mContext, "https://api.listening.example/api/v1/search/search", map, new CRequestListener() {
            @Override
            public void onRequestSuccess(String url, String response) {
                SearchBean bean = JsonUtil.parse(response, SearchBean.class);
                // Rebuilt from scratch per response. With, say, only books and albums returned,
                // two groups appear, works then playlists. The keyword is the text captured for
                // this request.
                mData.clear();
                SearchResultBean resultBean = new SearchResultBean();
                resultBean.setTitle("用户");
                resultBean.setKeyword(content);
                resultBean.setData(bean.getData().getUserList());
                if (bean.getData().getUserList().size() != 0)
                    mData.add(resultBean);
                // A new bean for each group, so the entries already added keep their own title and
                // data.
                resultBean = new SearchResultBean();
                resultBean.setTitle("作品");
                resultBean.setKeyword(content);
                resultBean.setData(bean.getData().getBookList());
                if (bean.getData().getBookList().size() != 0)
                    mData.add(resultBean);
                resultBean = new SearchResultBean();
                resultBean.setTitle("节目");
                resultBean.setKeyword(content);
                resultBean.setData(bean.getData().getRadioList());
                if (bean.getData().getRadioList().size() != 0)
                    mData.add(resultBean);
                resultBean = new SearchResultBean();
                resultBean.setTitle("播单");
                resultBean.setKeyword(content);
                resultBean.setData(bean.getData().getAlbumList());
                if (bean.getData().getAlbumList().size() != 0)
                    mData.add(resultBean);
                mAdapter.setNewData(mData);
            }
        });


    }


}
