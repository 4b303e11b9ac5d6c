/*
 * Receives WeChat SDK callbacks for the intent that launched this activity. initData passes that
 * intent to the shared WeChatModel API. The handler closes the activity after a request, and after
 * a response, reporting any response whose code is not ERR_OK.
 */
package com.sollerix.listening.wxapi;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.model.WeChatModel;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;

public class WXEntryActivity extends BaseActivity {
    @BindView(R.id.root_main)
    ConstraintLayout rootMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind so that R.id.root_main exists to bind
        // into rootMain.
        setContentView(R.layout.activity_w_x_entry);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        WeChatModel.getInstance(this).getApi().handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                LogUtil.e("微信--------------");
                closeSelf();
            }

            @Override
            public void onResp(BaseResp baseResp) {
                try {
                    // The detail string joins errCode and errStr with "---", for example -2---null
                    // when errStr is null.
                    if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
                        MyConfig.submitMatchError("1064", "分享微信朋友圈失败", baseResp.errCode + "---"+baseResp.errStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If reporting throws, the stack trace is printed and closeSelf is skipped.
                    return;
                }
                closeSelf();
            }
        });
    }
}
