/*
 * Collects feedback text and posts it as JSON to the customer message endpoint. setListener wires
 * the submit button, which has to be bound by initData first. An empty or whitespace-only entry
 * shows a prompt instead of sending. While a request is pending, the button is disabled and a
 * loading indicator is shown. Both the success and the error callbacks undo that, and the screen
 * closes only when the server result passes isSuccess.
 */
package com.sollerix.listening.appui.activity.system;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sollerix.listening.R;
import com.sollerix.listening.base.BaseActivity;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 意见反馈：填写内容后作为一条客服消息提交（message/submitCustomerMessage，与联系客服同一接口）。
 */
public class FeedBackActivity extends BaseActivity {
    private EditText mEdContent;
    private Button mBtnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    protected void initData() {
        mEdContent = findViewById(R.id.ed_content);
        mBtnSubmit = findViewById(R.id.btn_submit);
    }

    @Override
    protected void setListener() {
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim makes input of only spaces count as empty.
                String content = mEdContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.makeToast("请输入反馈内容");
                    return;
                }
                submit(content);
            }
        });
    }

    private void submit(String content) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // The body is a JSON object with the single key "content".
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(params));
        // Disabling before sending blocks a second submit while this one is pending.
        mBtnSubmit.setEnabled(false);
        showLoading();
        // Tagged with this activity so OkGo can find or cancel the request by tag, and sent with
        // the header devices: ANDROID.
        OkGo.<String>post("https://api.listening.example/api/v1/message/submitCustomerMessage")
                .headers("devices", "ANDROID")
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LogUtil.e("意见反馈--------提交----" + response.body());
                        dismissLoading();
                        mBtnSubmit.setEnabled(true);
                        // If isSuccess rejects the result, the screen stays open with the button
                        // enabled so the user can send again.
                        ResultVo resultVo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(FeedBackActivity.this, resultVo)) {
                            ToastUtils.makeToast("感谢您的反馈");
                            closeSelf();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissLoading();
                        mBtnSubmit.setEnabled(true);
                        ToastUtils.makeToast("提交失败，请稍后重试");
                    }
                });
    }
}
