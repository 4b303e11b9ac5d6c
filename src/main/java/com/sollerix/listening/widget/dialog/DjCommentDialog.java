/*
 * Builds a bottom-sheet style dialog that lists the comments of one radio item and lets the user
 * toggle support on each comment. Construction inflates the layout, wires the list to an adapter
 * and starts the comment fetch at once, so loading begins before show() is called. The comment
 * list field is shared by the adapter, the fetch callback and the support callback. A successful
 * fetch appends to it, a successful submission clears it and refetches, and a successful support
 * toggle flips one entry's flag in place. Every request posts a JSON body with token and device
 * headers through OkGo.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.DjCommentAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.DjCommentBean;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DjCommentDialog {

    private Context mContext;
    private Dialog mDialog;
    private TextView mTvNum;
    private RecyclerView mRv;
    private DjCommentAdapter mAdapter;
    /**
     * Backing list handed to the adapter by reference. Fetches append to it, so it holds the full
     * comment set only if it was cleared before each refetch.
     */
    private List<DjCommentBean.DataBean> mData = new ArrayList<>();
    /**
     * Radio id used as the fetch parameter. Support and submit requests take their radio id as an
     * argument instead.
     */
    private int mRadioId;

    /**
     * The context must be a BaseActivity, because the submit and support paths cast it to one.
     */
    public DjCommentDialog(Context context, int radioId) {
        mContext = context;
        mRadioId = radioId;
        init();
    }

    /**
     * Initialisation order matters: the views must be looked up before initComment runs, since
     * that method binds the list view and triggers the fetch, which later writes the count label.
     */
    private void init() {
        mDialog = new Dialog(mContext, R.style.style_take_photo3);
        View view = View.inflate(mContext, R.layout.fragment_dj_comment, null);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Dialog height is 70 percent of the screen height, truncated to an int. For example, 2000
        // px gives 1400 px. Width fills the screen, and the window is pinned to the bottom edge.
        attributes.height = (int) (DisplayUtils.getHeightPx() * 0.7);
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(attributes);
        mRv = view.findViewById(R.id.rv);
        mTvNum = view.findViewById(R.id.tv_comment_num);
        initComment();
        ImageView imgCancel = view.findViewById(R.id.img_cancel);
        imgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Sets up the list with a vertical layout and the shared backing list, then kicks off the
     * first load.
     */
    private void initComment() {
        mAdapter = new DjCommentAdapter(R.layout.item_dj_comment, mData);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped item's current support flag decides the action: a supported comment
                // sends cancelSupport, and any other sends support. The list position is passed
                // along so the reply can update that row.
                DjCommentBean.DataBean dataBean = mData.get(position);
                if (dataBean.isHas_support())
                    supportradiocomments(position, "cancelSupport", dataBean.getId(), dataBean.getRadio_id());
                else
                    supportradiocomments(position, "support", dataBean.getId(), dataBean.getRadio_id());
            }
        });
        // The fetch runs asynchronously, so the dialog may be shown with an empty list until the
        // response arrives.
        getradiocommentslist();
    }

    /**
     * 获取评论
     */
    private void getradiocommentslist() {
        // With no network, a toast is shown and nothing is requested, so the list stays as it was.
        if (!NetUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("radioId", mRadioId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        // The token header is read from shared preferences on each call, so a changed token takes
        // effect on the next request.
        OkGo.<String>post("https://api.app.example/api/v1/radio/getRadioCommentsList")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        DjCommentBean djCommentBean = JsonUtil.parse(response.body(), DjCommentBean.class);
                        // An empty result, or a body without a list or that fails to parse,
                        // leaves both the list and the count label unchanged. A non-empty result
                        // is appended, so any earlier contents must already have been cleared.
                        if (djCommentBean != null && djCommentBean.getData() != null && djCommentBean.getData().size() != 0) {
                            mData.addAll(djCommentBean.getData());
                            mAdapter.setNewData(mData);
                            mTvNum.setText(mData.size()+"条评论");
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // On a network or server error only the default callback handling runs, so
                        // the list and count label keep their current contents.
                        super.onError(response);
                    }
                });
    }

    /**
     * 添加评论
     */
    private void submitradiocomments(String content, int radioId) {
        if (!NetUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading indicator is shown before the request and dismissed in both the success and
        // error callbacks.
        final BaseActivity activity = (BaseActivity) mContext;
        activity.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("radioId", radioId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.app.example/api/v1/radio/submitRadioComments")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (activity.isSuccess(mContext, resultVo)) {
                            // Clearing the list here is required because the refetch appends.
                            // Without it, every existing comment would appear twice after a
                            // submission.
                            mData.clear();
                            getradiocommentslist();
                        }
                        // The indicator is dismissed whether or not isSuccess accepted the result.
                        activity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        activity.dismissLoading();
                    }
                });
    }

    /**
     * 点赞评论
     */
    public void supportradiocomments(final int position,String action, int commentsId, int radioId) {
        // Follows the same pattern as the other requests: a toast and an early return when
        // offline, then a JSON post.
        if (!NetUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Casting here throws ClassCastException if the dialog was built with a context that is
        // not a BaseActivity.
        final BaseActivity activity = (BaseActivity) mContext;
        Map<String, Object> params = new HashMap<>();
        params.put("action", action);
        params.put("commentsId", commentsId);
        params.put("radioId", radioId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        OkGo.<String>post("https://api.app.example/api/v1/radio/supportRadioComments")
                .headers("token", SPUtils.getInstance().getString("token"))
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (activity.isSuccess(mContext, resultVo)) {
                            // Inverts the local flag instead of rereading it from the server, so
                            // the row reflects the new state without a refetch. Repeated taps
                            // alternate between support and cancelSupport.
                            mData.get(position).setHas_support(!mData.get(position).isHas_support());
                            // Replaces only the one row at the given position rather than
                            // rebinding the whole list.
                            mAdapter.setData(position, mData.get(position));
                        }
                        activity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        activity.dismissLoading();
                    }
                });
    }

    /**
     * Safe to call before the fetch completes, because the list fills in later when the response
     * arrives.
     */
    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
