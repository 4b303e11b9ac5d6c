/*
 * Lets the user pick one of their albums, or none, and hands the choice back to the caller.
 * album_id holds the choice, with 0 meaning none. It starts from the album_id extra, and the none
 * row's check mark ivSelected is visible exactly while it is 0. Row taps move the choice, and a
 * long press asks to delete that album on the server. The confirm button writes album_id and
 * album_title into the launching intent with RESULT_OK. The list reloads on every resume through
 * PushModel.
 */
package com.sollerix.listening.appui.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.roundview.RoundTextView;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.PushAlbumListAdapter;
import com.sollerix.listening.appui.model.PushModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.AlbumDataBean;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.ilistener.IPushLeaveListener;
import com.sollerix.listening.ilistener.IResponseListener;
import com.sollerix.listening.utils.ClickUtils;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.StatusBarUtils;
import com.sollerix.listening.widget.dialog.PlazaMakeSureExitDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:选择合集
 */
public class SelectAlbumActivity extends BaseActivity {

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.receiver_album)
    RecyclerView rv;
    @BindView(R.id.tv_select)
    RoundTextView tvSelect;
    @BindView(R.id.iv_selected)
    ImageView ivSelected;
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;
    private PushAlbumListAdapter mAdapter;
    private List<AlbumDataBean.AlbumBean> mDataList;
    private PushModel model;
    /**
     * Chosen album id, 0 when none; also given to the adapter when it is built.
     */
    private int album_id = 0;
    /**
     * Title of the chosen album; null until a row is tapped, and reset to null when that album is
     * deleted.
     */
    private String album_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_album);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mDataList = new ArrayList();
        StatusBarUtils.StatusBarLightMode(this, 1);
        mTvTitle.setText("选择合集系列");
        hideBackHome(true);
        addStatusBar(mStatusBar);
        // A missing extra defaults to 0, so the screen starts with the none row checked.
        album_id = getIntent().getIntExtra("album_id", 0);
        ivSelected.setVisibility(album_id == 0 ? View.VISIBLE : View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_ff3557));
        mTvRight.setText("确定");
        model = new PushModel();
        initAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so an album made in CreateAlbumActivity appears after returning.
        getAlbumList();
    }

    private void initAdapter() {
        mAdapter = new PushAlbumListAdapter(R.layout.item_select_album, mDataList, album_id);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(DataServer.getDivider(getApplicationContext(), 18, R.color.color_white));
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                new PlazaMakeSureExitDialog("确定删除合集？", "确定", "取消", SelectAlbumActivity.this, new IPushLeaveListener() {
                    @Override
                    public void sure() {
                        LogUtil.e("音频发布------------------------------------------删除合辑------");
                        // The id is read when the user confirms, so the comparison in the callback
                        // uses the album actually sent for deletion.
                        final int delId = mDataList.get(position).getId();
                        model.delAlbum(delId, SelectAlbumActivity.this, new IResponseListener() {
                            @Override
                            public void getResponse(Object data) {
                                LogUtil.e("音频发布------------------------------------------删除合辑------");
                                // Deleting the chosen album falls back to none and shows the check
                                // mark on the none row.
                                if (album_id == delId) {
                                    album_id = 0;
                                    album_title = null;
                                    ivSelected.setVisibility(View.VISIBLE);
                                }
                                // position was captured when the long press happened. The bounds
                                // check skips removal when the list has since become shorter: with
                                // two rows left and a captured position of 2, nothing is removed.
                                if (position >= 0 && position < mDataList.size()) {
                                    mDataList.remove(position);
                                    mAdapter.notifyItemRemoved(position);
                                }
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
                // Returning true consumes the long press so it is not also handled as a tap.
                return true;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastDoubleClick()) {
                    LogUtil.e("按钮点击------------------不能连点哦");
                } else {
                    // The old row must be un-highlighted before album_id changes, because
                    // setVisibleSelected finds that row by the current id.
                    setVisibleSelected();
                    album_id = mDataList.get(position).getId();
                    album_title = mDataList.get(position).getTitle();
                    ivSelected.setVisibility(album_id == 0 ? View.VISIBLE : View.GONE);
                    // Only the newly chosen row is redrawn with payload true; the old one was
                    // cleared just above.
                    mAdapter.notifyItemChanged(position, true);
                }
            }
        });

    }

    /**
     * 取消当前选中合集的选中状态
     */
    private void setVisibleSelected() {
        // With no album chosen there is nothing to clear. Otherwise the first row with a matching
        // id is redrawn with payload false. If the chosen album is no longer in the list, no row
        // is redrawn.
        if (album_id == 0) {
            return;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            if (album_id == mDataList.get(i).getId()) {
                mAdapter.notifyItemChanged(i, false);
                return;
            }
        }
    }

    @OnClick({R.id.img_back, R.id.tv_select, R.id.rl_select, R.id.tv_right})
    public void onViewClicked(View view) {
        if (ClickUtils.isFastDoubleClick()) {
            LogUtil.e("按钮点击------------------不能连点哦");
        } else {
            switch (view.getId()) {
                case R.id.img_back:
                    closeSelf();
                    break;
                case R.id.tv_select:
                    //跳转到创建合集
                    openActivity(CreateAlbumActivity.class);
                    break;
                case R.id.tv_right:
                    // The result rides on the launching intent itself; album_title may be null,
                    // for example when no row was ever tapped.
                    Intent intent = getIntent();
                    intent.putExtra("album_title", album_title);
                    intent.putExtra("album_id", album_id);
                    setResult(RESULT_OK, intent);
                    closeSelf();
                    break;
                case R.id.rl_select:
                    // Order matters: the highlighted row is found by the old id before album_id
                    // becomes 0.
                    setVisibleSelected();
                    album_id = 0;
                    ivSelected.setVisibility(album_id == 0 ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    }

    /**
     * @desc:获取合集列表
     */
    private void getAlbumList() {
        // The listener hands over an untyped Object that is cast to List; the rows are replaced in
        // place so the adapter keeps the same list object.
        model.getAlbumListSelect(SPUtils.getInstance().getInt("user_id"), this, new IResponseListener() {
            @Override
            public void getResponse(Object data) {
                mDataList.clear();
                mDataList.addAll((List) data);
                mAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
