/*
 * Shows the current user's V-ability certification state and lets them apply. On start, the state
 * is read from SPUtils under "APPROVE_STATUS" plus the user id, defaulting to not certified.
 * showStatus turns that state into a label and decides whether the apply button is shown. A click
 * disables the button, shows loading and asks ApproveImp to submit. The presenter answers through
 * approveResponse or approveFailed: both dismiss loading, and then either save and show the
 * pending state or enable the button again.
 */
package com.sollerix.listening.appui.activity.homepage.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.mine.presenter.ApproveImp;
import com.sollerix.listening.appui.activity.homepage.mine.view.ApproveView;
import com.sollerix.listening.base.BaseMVPActivity;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.constants.DataServer;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.MyConfig;
import com.sollerix.listening.utils.SPUtils;
import com.sollerix.listening.utils.ToastUtils;

/**
 * V能力认证：显示认证状态（个人页保存在 "APPROVE_STATUS"+用户id），未认证或未通过时可提交申请。
 */
public class ApproveActivity extends BaseMVPActivity<ApproveImp, ApproveView> implements ApproveView {
    private TextView mTvStatus;
    private Button mBtnApprove;

    @Override
    protected ApproveImp createPresenter() {
        return new ApproveImp(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
    }

    @Override
    protected void initData() {
        mTvStatus = findViewById(R.id.tv_status);
        mBtnApprove = findViewById(R.id.btn_approve);
        // No server call happens here; the label shows only the last status saved on this device
        // for this user id.
        showStatus(SPUtils.getInstance().getInt("APPROVE_STATUS" + MyConfig.getMyUserId(), DataServer.APPROVE_STATUS_UN_APPROVE));
    }

    @Override
    protected void setListener() {
        mBtnApprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the request so a second tap can't submit again
                // while one is in flight. Each reply path re-enables it, unless the new status
                // hides it.
                mBtnApprove.setEnabled(false);
                showLoading();
                presenter.ApproveV();
            }
        });
    }

    private void showStatus(int status) {
        switch (status) {
            case DataServer.APPROVE_STATUS_TO_BE_CONFIRMED:
                mTvStatus.setText("认证申请已提交，等待审核");
                break;
            case DataServer.APPROVE_STATUS_APPROVED:
                mTvStatus.setText("已认证为V能力者");
                break;
            case DataServer.APPROVE_STATUS_REFUSE:
                mTvStatus.setText("认证未通过，可重新申请");
                break;
            // A status code not listed above shows the not-certified text, yet the button stays
            // hidden, because canApply below only accepts UN_APPROVE or REFUSE.
            default:
                mTvStatus.setText("未认证");
                break;
        }
        // Applying is offered only when the user was never certified or was refused. For example,
        // a pending or approved status gives canApply false, so the button is hidden and disabled.
        boolean canApply = status == DataServer.APPROVE_STATUS_UN_APPROVE || status == DataServer.APPROVE_STATUS_REFUSE;
        mBtnApprove.setVisibility(canApply ? View.VISIBLE : View.GONE);
        mBtnApprove.setEnabled(canApply);
    }

    @Override
    public void approveResponse(String result) {
        LogUtil.e("V能力认证--------申请----" + result);
        dismissLoading();
        ResultVo resultVo = JsonUtil.parse(result, ResultVo.class);
        if (isSuccess(this, resultVo)) {
            // Saving the pending status locally makes the screen show the waiting-for-review text
            // the next time it opens, since initData reads this same key.
            SPUtils.getInstance().put("APPROVE_STATUS" + MyConfig.getMyUserId(), DataServer.APPROVE_STATUS_TO_BE_CONFIRMED, true);
            ToastUtils.makeToast("申请已提交");
            showStatus(DataServer.APPROVE_STATUS_TO_BE_CONFIRMED);
        } else {
            // On a failed result the shown status is left unchanged; only the button is re-enabled
            // for another try.
            mBtnApprove.setEnabled(true);
        }
    }

    @Override
    public void approveFailed() {
        dismissLoading();
        mBtnApprove.setEnabled(true);
        ToastUtils.makeToast("提交失败，请稍后重试");
    }
}
