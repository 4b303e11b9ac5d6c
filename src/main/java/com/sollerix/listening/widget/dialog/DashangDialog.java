/*
 * A gift-picking dialog. When it is built, it requests the gift list and the user's wallet balance
 * over HTTP, then fills a two-column grid and two balance labels from the replies. Exactly one
 * gift stays selected in mData, starting with the first one loaded. The open button passes that
 * gift's id and icon name to IGiftPlayListener and closes the dialog, and the balance labels lead
 * to WalletActivity. The context must be a BaseActivity, since both requests and onClick cast it.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.GiftAdapter;
import com.sollerix.listening.appui.activity.user.WalletActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.CommonBean;
import com.sollerix.listening.bean.GiftBean;
import com.sollerix.listening.ilistener.IGiftPlayListener;
import com.sollerix.listening.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class DashangDialog implements View.OnClickListener {

    private Context mContext;
    private Dialog mDialog;
    private TextView mTvHailuo, mTvJinbi;
    private IGiftPlayListener mListener;
    /**
     * This list is shared by the adapter and the click handlers, and each item's is_selected flag
     * marks the chosen gift.
     */
    private List<GiftBean.DataBean> mData = new ArrayList<>();
    private GiftAdapter mAdapter;

    public DashangDialog(Context mContext, IGiftPlayListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_common_dialog);
        final View contentView = View.inflate(mContext, R.layout.dialog_dashang, null);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        wl.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        mTvHailuo = contentView.findViewById(R.id.tv_hailuo);
        mTvHailuo.setOnClickListener(this);
        mTvJinbi = (TextView) contentView.findViewById(R.id.tv_jinbi);
        mTvJinbi.setOnClickListener(this);
        ImageView imgCancel = contentView.findViewById(R.id.img_cancel);
        imgCancel.setOnClickListener(this);
        TextView tvOpen = contentView.findViewById(R.id.tv_open);
        tvOpen.setOnClickListener(this);

        RecyclerView rv = contentView.findViewById(R.id.rv);
        // The adapter must exist before getGiftList runs, because that request's reply pushes data
        // into it.
        initAdapter(rv);
        // Both requests start as soon as the dialog is built, before show is called, and their
        // replies may arrive in either order.
        getGiftList();
        getuserwalletbalance();

    }

    private void initAdapter(RecyclerView rv) {
        mAdapter = new GiftAdapter(R.layout.item_gift, mData);
        rv.setAdapter(mAdapter);
        rv.setLayoutManager(new GridLayoutManager(mContext, 2));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every flag is cleared and then the tapped one is set, so only one gift is ever
                // selected. The whole list is then resubmitted to redraw the grid.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setIs_selected(false);
                }
                mData.get(position).setIs_selected(true);
                mAdapter.setNewData(mData);
            }
        });
    }

    private void getGiftList() {
        // Without a connection, a toast is shown and the grid stays empty.
        if (!NetUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseActivity activity = (BaseActivity) mContext;
        String url = "https://api.listening.example/api/v1/pay/getGiftList";
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        GiftBean bean = JsonUtil.parse(response.body(), GiftBean.class);
                        if (activity.isSuccess(mContext, bean)) {
                            // The reply's gifts are appended to mData rather than replacing it.
                            mData.addAll(bean.getData());
                            if (!mData.isEmpty()) {
                                // The first gift is preselected so open works without any tap.
                                mData.get(0).setIs_selected(true);
                            }
                            mAdapter.setNewData(mData);
                        }
                        // The loading indicator is dismissed whether or not isSuccess accepted the
                        // reply.
                        activity.dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        activity.dismissLoading();

                    }
                });
    }

    public void getuserwalletbalance() {
        if (!NetUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        BaseActivity activity = (BaseActivity) mContext;
        String url = "https://api.listening.example/api/v1/pay/getUserWalletBalance";
        OkGo.<String>post(url)
                .headers("devices", "ANDROID")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CommonBean bean = JsonUtil.parse(response.body(), CommonBean.class);
                        if (activity.isSuccess(mContext, bean)) {
                            // Both labels are set only when isSuccess accepts the reply; an error
                            // reply leaves them untouched.
                            mTvHailuo.setText("海螺:" + bean.getData().getConch());
                            mTvJinbi.setText("金币:" + bean.getData().getGold_coins() + " >");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);

                    }
                });
    }


    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        BaseActivity activity = (BaseActivity) mContext;
        switch (v.getId()) {
            case R.id.img_cancel:
                dismiss();
                break;
            // Tapping either balance label closes this dialog and opens the wallet screen.
            case R.id.tv_hailuo:
            case R.id.tv_jinbi:
                dismiss();
                activity.openActivity(WalletActivity.class);
                break;
            case R.id.tv_open:
                String gift_icon = "";
                int id = 0;
                // The loop keeps the last selected gift, which under the single-selection rule is
                // the only one.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isIs_selected()) {
                        gift_icon = mData.get(i).getIcon_name();
                        id = mData.get(i).getId();
                    }
                }
                // An id of 0 means no gift is selected, for example when the list never loaded. In
                // that case no play callback is made, but the dialog still closes.
                if (id != 0) {
                    mListener.onPlay(id, gift_icon);
                }
                dismiss();
                break;
        }
    }
}
