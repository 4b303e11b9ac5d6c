/*
 * Shows an author's avatar, name, description and purchase notes, and lets the user follow or
 * unfollow that author. getInstance stores the values on fields, setData copies them into the
 * views bound in onCreateView, and a click on tv_subscribe flips the button's selected state
 * before focususer posts the matching action. The selected state is the inverse of the follow
 * state: selected means not followed and the text reads 关注, while unselected means followed and
 * the text reads 已关注. Between the EventBus registration in setData and the unregistration in
 * onDestroyView, EventCollect events of type subscribe keep the button in step with follow changes
 * made elsewhere.
 */
package com.sollerix.listening.appui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.caption.netmonitorlibrary.netStateLib.NetUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sollerix.listening.R;
import com.sollerix.listening.appui.activity.homepage.mine.UserHomeActivity;
import com.sollerix.listening.base.BaseFragment;
import com.sollerix.listening.bean.EventCollect;
import com.sollerix.listening.bean.ResultVo;
import com.sollerix.listening.utils.GlideUtils;
import com.sollerix.listening.utils.JsonUtil;
import com.sollerix.listening.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述
 */
public class DescribeFragment extends BaseFragment {
    @BindView(R.id.img_icon)
    CircleImageView mImgIcon;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_des)
    TextView mTvDes;
    @BindView(R.id.tv_subscribe)
    TextView mTvSubscribe;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.srl)
    SmartRefreshLayout mSrl;
    Unbinder unbinder;
    /**
     * These fields are filled only by getInstance. setData and the click handler read them later,
     * so they must be set before the view is built.
     */
    private int mUserId;
    private String mEasemobId;
    private boolean mHasFocusAuthor;
    private String mUserIcon;
    private String mUserName;
    private String mDescribe;
    private String mPurchaseNotes;

    /**
     * Copies every argument straight onto the new instance's fields and sets no arguments Bundle.
     */
    public static DescribeFragment getInstance(int userId,String easemobId,boolean hasFocusAuthor,String userIcon,String userName,
                                               String describe,String purchaseNotes ){
         DescribeFragment fragment=new DescribeFragment();
           fragment.mUserId=userId;
           fragment.mEasemobId=easemobId;
           fragment.mHasFocusAuthor=hasFocusAuthor;
           fragment.mUserIcon=userIcon;
           fragment.mUserName=userName;
           fragment.mDescribe=describe;
           fragment.mPurchaseNotes=purchaseNotes;
         return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_describe, container, false);
        // Binding here fills the @BindView fields before setData uses them. The returned Unbinder
        // is kept so onDestroyView can release those fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void setData(View view) {
        super.setData(view);
        // This registration pairs with the unregister in onDestroyView. EventBus throws if the
        // same subscriber registers twice without unregistering in between.
        EventBus.getDefault().register(this);
        // The refresh layout only wraps the content here, so both of its pull gestures are
        // switched off.
        mSrl.setEnableLoadMore(false);
        mSrl.setEnableRefresh(false);
        GlideUtils.loadNormalImgWithGrayHolder(getContext(),mUserIcon,mImgIcon);
        mTvName.setText(mUserName);
        mTvDes.setText(mDescribe);
        mTvHint.setText(mPurchaseNotes);
        // Selected is used for "not followed" so that the button styling matches the follow action
        // it offers.
        if (mHasFocusAuthor) {
            mTvSubscribe.setText("已关注");
            mTvSubscribe.setSelected(false);
        } else {
            mTvSubscribe.setText("关注");
            mTvSubscribe.setSelected(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and unregistering stops eventBus from being called for
        // this fragment after the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.tv_subscribe,R.id.ll_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user:
                Bundle bundle = new Bundle();
                 bundle.putInt("user_id", mUserId);
                 openActivity(UserHomeActivity.class, bundle);
                break;
            case R.id.tv_subscribe:
                // The toggle happens before the request, and the new state picks the action. For
                // example, a followed author has an unselected button; the click selects it, so
                // cancelFocus is sent.
                mTvSubscribe.setSelected(!mTvSubscribe.isSelected());
                if (mTvSubscribe.isSelected()) {
                    focususer(mUserId, "cancelFocus");
                } else {
                    focususer(mUserId, "focus");
                }
                break;
            default:
                break;
        }
    }
    @Subscribe
    public void eventBus(EventCollect event) {
        // Only events typed subscribe are handled, and isCollect carries the new follow state.
        if (event.getType().equals("subscribe")) {
            mHasFocusAuthor=event.isCollect();
            if (mHasFocusAuthor) {
                mTvSubscribe.setText("已关注");
            } else {
                mTvSubscribe.setText("关注");
            }
            // The button is selected exactly when the author is not followed, the same rule
            // setData applies.
            mTvSubscribe.setSelected(!mHasFocusAuthor);
        }

    }

    /**
     * 关注或取消关注
     */
    private void focususer(final int focususerid, String type) {
        // With no network the method shows a toast and returns before showing the loading
        // indicator or sending anything.
        if (!NetUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "网络未连接，请您检查网络后重试!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("focusUserId", focususerid);
        bodyMap.put("type", type);
        // The body is posted as JSON with the keys focusUserId and type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJsonString(bodyMap));
        showLoading();
        OkGo.<String>post("https://api.example/api/v1/userAction/focusUser")
                .headers("devices", "ANDROID")
                .upRequestBody(body)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        ResultVo vo = JsonUtil.parse(response.body(), ResultVo.class);
                        if (isSuccess(getContext(), vo)) {
                            // The new text depends on the selected state set at click time, not on
                            // anything in the response. A selected button means cancelFocus was
                            // sent, so the text goes back to 关注.
                            if (mTvSubscribe.isSelected()) {
                                mTvSubscribe.setText("关注");
                                Toast.makeText(getContext(), "您取消了对该用户的关注", Toast.LENGTH_SHORT).show();
                            } else {
                                mTvSubscribe.setText("已关注");
                                Toast.makeText(getContext(), "您关注了该用户", Toast.LENGTH_SHORT).show();
                            }

                        }
                        // The loading indicator is dismissed whether or not isSuccess accepts the
                        // result.
                        dismissLoading();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Errors only dismiss the loading indicator, and the button keeps the
                        // selected state toggled by the click.
                        dismissLoading();
                    }
                });
    }

}
