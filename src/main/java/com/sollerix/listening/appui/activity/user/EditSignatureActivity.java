/*
 * Lets the user edit a signature text. The current value arrives in the "describe" intent extra. A
 * counter under the field shows the typed length against 180 as the user types. Save posts the
 * trimmed text on the default EventBus with target MINE_EDIT_SIGNATURE and then closes the screen.
 * ButterKnife binds the views in onCreate, and the other methods read those fields.
 */
package com.sollerix.listening.appui.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.EventBusBean;
import com.sollerix.listening.constants.EventType;
import com.sollerix.listening.utils.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

public class EditSignatureActivity extends BaseActivity {


    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_max)
    TextView mTvMax;
    @BindView(R.id.ed_des)
    EditText mEdDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_signature);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        StatusBarUtils.StatusBarLightMode(this,1);
        hideBackHome(true);

        // A missing extra gives null, which the EditText shows as empty text, so the counter then
        // starts at 0/180.
        String describe = getIntent().getStringExtra("describe");
        mEdDes.setText(describe);

        // Sets the counter once for the preset text, and the TextWatcher in setListener keeps it
        // current afterwards. For example, a 12-character preset shows 12/180.
        mTvMax.setText(mEdDes.getText().toString().length() + "/180");

        mTvTitle.setText("个人签名");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText("保存");

        showPlayerView();
    }


    @Override
    protected void setListener() {
        super.setListener();
        mEdDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full text after each change, so pasting 30 characters moves
                // the counter by 30 at once. The counter only displays the length and does not cut
                // input here.
                String s1 = mEdDes.getText().toString();
                mTvMax.setText(s1.length() + "/180");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Both the back icon and the Save label route here, and the view id picks the branch.
     */
    @OnClick({R.id.img_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                closeSelf();
                break;
            case R.id.tv_right:
                // The text is trimmed, so input of only spaces counts as empty: the toast shows
                // and the screen stays open with the text unchanged.
                String s = mEdDes.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(this, "不允许设置空白名称~", Toast.LENGTH_SHORT).show();
                }else {
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setObject(s);
                    eventBusBean.setTarget(EventType.MINE_EDIT_SIGNATURE);
                    // The trimmed string travels as the bean's object. The screen closes only
                    // after the post call returns.
                    EventBus.getDefault().post(eventBusBean);
                    closeSelf();
                }
                break;
        }
    }
}
