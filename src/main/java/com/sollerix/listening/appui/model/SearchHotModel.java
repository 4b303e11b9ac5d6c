/*
 * Loads the hot search terms from the server, shows them as tags in a TagFlowLayout, and forwards
 * the text of a tapped tag to an ITagClickListener. gethotsearchlist requests the list through
 * RequestUtils, replaces mData with the parsed items and installs a new adapter over it. The click
 * handler set up in the constructor reads mData by position. The first three positions are drawn
 * with the hot icon and selected text. The context must be an Activity for inflation, and
 * setOnTagClickListener must be called before any tag can be tapped.
 */
package com.sollerix.listening.appui.model;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.bean.SearchHotBean;
import com.sollerix.listening.ilistener.CRequestListener;
import com.sollerix.listening.ilistener.ITagClickListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * description:搜索热词Model
 */
public class SearchHotModel {

    /**
     * 上下文和 热词框
     */
    private Context mContext;

    private TagFlowLayout mFlowLayout;

    /**
     * Backing list for both the adapter and the click lookup; it is refilled on each successful
     * load.
     */
    private List<SearchHotBean.DataBean> mData = new ArrayList<>();

    private TagAdapter mAdapter;

    private ITagClickListener mListener;

    public void setOnTagClickListener(ITagClickListener listener) {
        mListener = listener;

    }

    public SearchHotModel(Context context, TagFlowLayout flowLayout) {
        mContext = context;
        mFlowLayout = flowLayout;
        setListener();

    }

    /**
     * 获取数据
     */
    public void gethotsearchlist() {
        // The result arrives asynchronously. Only the success path touches mData, so a failed
        // request leaves the previous tags in place.
        RequestUtils.requestBy(mContext, "https://service.example/api/v1/search/getHotSearchList", new CRequestListener() {
            @Override
            public void onRequestSuccess(String url, String result) {
                super.onRequestSuccess(url, result);
                SearchHotBean bean = JsonUtil.parse(result, SearchHotBean.class);
                /**
                 * 将数据加入到热词集合，并添加到适配器里
                 */
                mData.clear();
                mData.addAll(bean.getData());
                mAdapter = new TagAdapter<SearchHotBean.DataBean>(mData) {
                    @Override
                    public View getView(FlowLayout parent, int position, SearchHotBean.DataBean o) {
                        LinearLayout flowTagItem =
                                (LinearLayout) ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_flow_tag,
                                        mFlowLayout, false);
                        ImageView img_hot = flowTagItem.findViewById(R.id.img_hot);
                        TextView tv_tag = flowTagItem.findViewById(R.id.tv_tag);
                        tv_tag.setText(o.getContent());
                        /*
                         * 前三个显示热门图标并设为选中，其他不显示
                         */
                        if (position <= 2) {
                            img_hot.setVisibility(View.VISIBLE);
                            tv_tag.setSelected(true);
                        } else {
                            // From position 3 onward, tags are plain; the selected state is reset
                            // explicitly so each tag's look follows only its position.
                            img_hot.setVisibility(View.GONE);
                            tv_tag.setSelected(false);
                        }
                        return flowTagItem;
                    }
                };

                // The adapter is set only after mData is refilled, so the click handler and the
                // shown tags use the same list.
                mFlowLayout.setAdapter(mAdapter);
            }
        });
    }

    private void setListener() {
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Requires setOnTagClickListener to have been called before a tag is tapped, since
                // mListener is used directly.
                mListener.onTagClickListener(mData.get(position).getContent());
                return false;
            }
        });
    }


}
