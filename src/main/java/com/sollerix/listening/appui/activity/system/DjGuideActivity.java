/*
 * Screen with a title bar and two upload entries. onCreate sets the layout and binds the annotated
 * fields through ButterKnife. initData sets the title text, and onViewClicked handles clicks for
 * the three ids listed in @OnClick.
 */
package com.sollerix.listening.appui.activity.system;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;

public class DjGuideActivity extends BaseActivity {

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
    @BindView(R.id.tv_upload_1)
    TextView mTvUpload1;
    @BindView(R.id.tv_upload_2)
    TextView mTvUpload2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dj_guide);
        // Must follow setContentView, because binding searches the window's views and throws if a
        // required id is not present yet.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        // Depends on mTvTitle being bound and throws NullPointerException if called before
        // ButterKnife.bind.
        mTvTitle.setText("电台上传");
    }

    @OnClick({R.id.img_back, R.id.tv_upload_1, R.id.tv_upload_2})
    public void onViewClicked(View view) {
        // Dispatches on the view id; of the three ids, only img_back does something, by calling
        // closeSelf.
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_upload_1:
                break;
            case R.id.tv_upload_2:
                break;
        }
    }
}
