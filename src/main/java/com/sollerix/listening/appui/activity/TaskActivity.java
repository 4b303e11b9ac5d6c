/*
 * Shows a task screen made of a banner image with rounded corners, a list of five task rows and a
 * footer view. All of it is set up once in initData, which relies on the views that onCreate
 * binds. The rows are built in place rather than fetched, and the back button closes the screen.
 */
package com.sollerix.listening.appui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.sollerix.listening.R;
import com.sollerix.listening.adapter.TaskNewAdapter;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.TaskNewBean;
import com.sollerix.listening.utils.DisplayUtils;
import com.sollerix.listening.widget.CornerTransform;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends BaseActivity {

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
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.rl_tab)
    RelativeLayout mRlTab;
    @BindView(R.id.img_banner)
    ImageView mImgBanner;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private List<TaskNewBean> mData = new ArrayList<>();
    private TaskNewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        addStatusBar(mStatusBar);

        // A 6 dp radius is converted to pixels so the rounding looks the same on every screen
        // density.
        CornerTransform transform = new CornerTransform(this, DisplayUtils.dip2px(6.0f));
        // Glide loads the banner asynchronously and applies the corner transform before it reaches
        // mImgBanner.
        Glide.with(this).load("https://ss0.bdstatic.com/70cFuHSh_Q1YnxGkpoWK1HF6hhy/it/u=211341882,3075359926&fm=26&gp=0.jpg").transform(transform).into(mImgBanner);

        // Clearing first keeps a repeated initData from doubling the rows.
        mData.clear();
        // Each of the five rows is constructed from the same three strings.
        mData.add(new TaskNewBean("一本小说听半天", "+10", "todo"));
        mData.add(new TaskNewBean("一本小说听半天", "+10", "todo"));
        mData.add(new TaskNewBean("一本小说听半天", "+10", "todo"));
        mData.add(new TaskNewBean("一本小说听半天", "+10", "todo"));
        mData.add(new TaskNewBean("一本小说听半天", "+10", "todo"));

        mAdapter = new TaskNewAdapter(R.layout.item_task_new, mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this));

        // Inflated with no parent, then attached as the adapter's footer after the rows.
        View view = getLayoutInflater().inflate(R.layout.item_task_footer, null, false);
        mAdapter.addFooterView(view);
    }

    /**
     * Both ids route here, but only img_back does anything; a banner click falls through with no
     * effect.
     */
    @OnClick({R.id.img_back, R.id.img_banner})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_back) {
            closeSelf();
        }
    }
}
