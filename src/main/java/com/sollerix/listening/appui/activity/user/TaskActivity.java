/*
 * Lists the user's tasks and sends each task's action button to the screen where that task can be
 * done. The list is fetched again on every onResume through RequestUtils, with this activity as
 * the listener, and onRequestSuccess replaces mData with the response so the list shows current
 * progress. A click picks its destination first by task type, then by product type, and passes the
 * task details in a Bundle.
 */
package com.sollerix.listening.appui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.TaskNewAdapter;
import com.sollerix.listening.appui.activity.play.AlbumListActivity;
import com.sollerix.listening.appui.activity.play.DjInfoNewActivity;
import com.sollerix.listening.appui.activity.play.StoryInfoActivity;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.bean.TaskNewBean;
import com.sollerix.listening.bean.WorkBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.constants.JumpTag;
import com.sollerix.listening.ilistener.IRequestListener;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.RequestUtils;
import com.sollerix.listening.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseActivity implements IRequestListener {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.img_more)
    ImageView mImgMore;
    @BindView(R.id.img_banner)
    ImageView mImgBanner;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    private TaskNewAdapter mAdapter;
    /**
     * Passed to the adapter and replaced in full on each successful fetch.
     */
    private List<TaskNewBean.DataBean> mData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("任务");
        hideBackHome(true);
        StatusBarUtils.StatusBarLightMode(this, 1);
        addStatusBar(mStatusBar);
        mAdapter = new TaskNewAdapter(R.layout.item_task, mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Inflated without a parent and added once in initData; it stays below the rows when the
        // data is replaced later.
        View footer = getLayoutInflater().inflate(R.layout.item_task_footer, null, false);
        mAdapter.addFooterView(footer);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on each resume means returning from a task screen shows updated progress;
        // the URL must match the case in onRequestSuccess exactly.
        RequestUtils.requestBy(this, "https://api.example/api/v1/task/getTaskList", this);
    }

    @Override
    protected void setListener() {
        super.setListener();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mData directly, since the footer sits after the data rows.
                TaskNewBean.DataBean bean = mData.get(position);
                String product_type = bean.getProduct_type();
                Bundle bundle = new Bundle();
                // has_task, task_duration (from the task's target) and task_id go to the BOOK,
                // RADIO and ALBUM screens; the wallet screen is opened without this bundle.
                bundle.putBoolean("has_task", true);
                bundle.putInt("task_duration", bean.getTarget());
                bundle.putInt("task_id", bean.getId());
                // Task type is checked before product type: RECHARGE opens the wallet and SHARE
                // only shows a toast, whatever the product; other types fall through to BOOK,
                // RADIO or ALBUM, and any other product type does nothing.
                if (bean.getType().equals("RECHARGE")) {
                    openActivity(WalletActivity.class);//充值
                } else if (bean.getType().equals("SHARE")) {
                    Toast.makeText(TaskActivity.this, "分享作品到微信即可完成", Toast.LENGTH_SHORT).show();
                } else if (product_type.equals("BOOK")) {
                    bundle.putInt("book_id", bean.getProduct_id());
                    openActivity(StoryInfoActivity.class, bundle);
                } else if (product_type.equals("RADIO")) {
                    WorkBean workBean = bean.getRadio_info();
                    // The single radio item is wrapped as a one-element list at index 0, sent both
                    // in the bundle and in the event bean passed to openActivityLimit.
                    ArrayList list = new ArrayList<>();
                    list.clear();
                    list.add(workBean);
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setType(EventType.MUSIC_TYPE_DJ);
                    eventBusBean.setTarget(EventType.MUSIC_INIT_DATA);
                    eventBusBean.setTag(JumpTag.TAG_HOME_AUDIO_GC);
                    eventBusBean.setIndex(0);
                    eventBusBean.setObject(list);
                    bundle.putInt("index", 0);
                    bundle.putParcelableArrayList("list", list);
                    openActivityLimit(DjInfoNewActivity.class, bundle, eventBusBean, false);
                } else if (product_type.equals("ALBUM")) {
                    // The album info is passed as a JSON string under "json".
                    bundle.putString("json", JsonUtil.toJsonString(bean.getAlbum_info()));
                    openActivity(AlbumListActivity.class, bundle);
                }
            }
        });
    }

    @OnClick({R.id.img_back, R.id.img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
        }
    }


    @Override
    public void onRequestSuccess(String url, String json) {
        // Responses are matched by URL, so this string must equal the one requested in onResume.
        switch (url) {
            case "https://api.example/api/v1/task/getTaskList":
                TaskNewBean taskBean = JsonUtil.parse(json, TaskNewBean.class);
                // Clearing before adding replaces the list rather than appending, so repeated
                // resumes don't duplicate tasks.
                mData.clear();
                mData.addAll(taskBean.getData());
                mAdapter.setNewData(mData);
                break;
        }
    }

    @Override
    public void onRequestError() {

    }
}
