/*
 * Shows a bottom sheet listing a work's sections and lets the user play a section or buy it. The
 * constructor builds the dialog, gives the list to PlaySectionListAdapter and wires the click
 * handlers. Each play path first calls selected to mark one row, then reports the position through
 * IPlayListener.onPlay, so positions index the list passed in. Buying goes through a
 * PaySectionDialog confirmation; buysection then posts to the server and, on an accepted code,
 * flags the row as bought and refreshes it.
 */
package com.sollerix.listening.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PlaySectionListAdapter;
import com.sollerix.listening.bean.CommonStringBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.IDialogCommonListener;
import com.sollerix.listening.ilistener.IPlayListener;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.utils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PlayListDialog {
    private Dialog mDialog;
    private Context mContext;
    private IPlayListener mListener;
    private TextView mTvCancel;
    /**
     * Rows of the list. The constructor replaces the empty initial list with its argument, and
     * selected, buysection and update write their selection and bought flags into these elements.
     */
    public List<WorkBean> mData = new ArrayList<>();

    public PlayListDialog(Context context, List<WorkBean> data, IPlayListener listener) {
        mContext = context;
        mListener = listener;
        mData = data;
        // initDialog has to run after mData is assigned, because initData builds the adapter from
        // it.
        initDialog();
    }

    private RecyclerView mRv;
    public PlaySectionListAdapter mAdapter;

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.style_clock);
        View view = View.inflate(mContext, R.layout.dialog_play_list, null);
        LinearLayout llInner = view.findViewById(R.id.ll_inner);
        // Integer division runs before the multiply, so the inner panel gets two thirds of the
        // screen height rounded down. For example, 1920 px gives 1920 / 3 = 640, then 640 * 2 =
        // 1280 px.
        llInner.getLayoutParams().height = DisplayUtils.getHeightPx() / 3 * 2;
        mTvCancel = view.findViewById(R.id.tv_cancel);
        mRv = view.findViewById(R.id.rv);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The window fills the width, wraps its height around the fixed-height panel and sits at
        // the bottom of the screen.
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(wl);
        // initData has to come before setListener, which attaches handlers to mAdapter and would
        // find it null otherwise.
        initData();
        setListener();
    }

    private void initData() {
        mAdapter = new PlaySectionListAdapter(R.layout.item_play, mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.addItemDecoration(DataServer.getDivider(mContext, 1, R.color.color_line));
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the row body only acts on free sections. Taps on other rows are ignored
                // here and are handled by the child views below.
                if (mData.get(position).getIs_free().equals("Y")) {
                    // A free section plays only while its status is "ON". Any other status shows a
                    // toast, and selection and playback stay unchanged.
                    if (mData.get(position).getStatus().equals("ON")) {
                        selected(position);
                        mListener.onPlay(position);
                    } else {
                        Toast.makeText(mContext, "该作品已下架", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // The price view selects and starts the section, then opens a confirmation showing
                // getNum as the price. Only confirming it calls buysection for the same position.
                case R.id.tv_num:
                    selected(position);
                    mListener.onPlay(position);
                    new PaySectionDialog(mContext, mData.get(position).getNum() + "", new IDialogCommonListener() {
                        @Override
                        public void sure() {
                            buysection(position);
                        }
                    }).show();
                    break;

                // The status view checks only the "ON" status, not the free flag, before selecting
                // and playing.
                case R.id.tv_status:
                    if (mData.get(position).getStatus().equals("ON")) {
                        selected(position);
                        mListener.onPlay(position);
                    } else {
                        Toast.makeText(mContext, "该作品已下架", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        });

        mTvCancel.setOnClickListener(view -> mDialog.dismiss());

    }

    /**
     * 购买章节
     */
    void buysection(int position) {
        // Without a connection the purchase stops here with a toast and sends no request.
        if (NetUtils.isNetworkConnected(mContext) == false) {
            Toast.makeText(mContext, "网络未连接，请您检查网络后重试!",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The book id, section id and price (getNum) of the tapped row are serialized as the JSON
        // body.
        Map<String, Object> map = new HashMap<>();
        map.put("bookId", mData.get(position).getBook_id());
        map.put("sectionId", mData.get(position).getId());
        map.put("totalAmount", mData.get(position).getNum());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(map));
        PostRequest<String> request = OkGo.<String>post("https://api.example/api/v1/book/buySection")
                .headers("devices", "ANDROID")
                .upRequestBody(body);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                CommonStringBean bean = JsonUtil.parse(response.body(), CommonStringBean.class);
                // Codes 1000 and 2000 both mark the section bought and open SectionSuccessDialog.
                // Code 1007 opens GlodNFullDialog with the server message, and any other code
                // shows that message as a toast.
                if (bean.getCode() == 1000 || bean.getCode() == 2000) {
                    mData.get(position).setHasBuy(true);
                    // setData replaces just this row in the adapter so its bought state is
                    // redrawn.
                    mAdapter.setData(position, mData.get(position));
                    new SectionSuccessDialog(mContext).show();
                } else if (bean.getCode() == 1007) {
                    new GlodNFullDialog(mContext, bean.getMsg()).show();
                } else {
                    Toast.makeText(mContext, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * Keeps at most one row selected: every flag is cleared, the chosen row is set, and setNewData
     * redraws the whole list. The position has to be within mData or get throws.
     */
    public void selected(int position) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setSelected(false);
        }
        mData.get(position).setSelected(true);
        mAdapter.setNewData(mData);
    }

    /**
     * Marks a row bought and redraws it, the same as buysection's success branch but without the
     * success dialog.
     */
    public void update(int position){
        mData.get(position).setHasBuy(true);
        mAdapter.setData(position, mData.get(position));
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

}
