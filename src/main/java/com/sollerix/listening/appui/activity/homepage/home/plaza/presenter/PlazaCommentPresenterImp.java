/*
 * Offers the same comment-dialog requests as CommentPresenterImp, but as a BasePresenter subclass,
 * so the network check is the inherited checkNet. Each method optionally checks connectivity, then
 * calls one PlazaModel method with a listener that logs the response. The listener then forwards
 * the body, plus any echoed arguments, to the PlazaCommentView passed to the constructor. The text
 * post escapes two-char code points before sending; every other payload is sent as given.
 */
package com.sollerix.listening.appui.activity.homepage.home.plaza.presenter;

import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import com.sollerix.listening.appui.activity.homepage.home.plaza.model.PlazaModel;
import com.sollerix.listening.appui.activity.homepage.home.plaza.model.PlazaModelImp;
import com.sollerix.listening.appui.activity.homepage.home.plaza.view.PlazaCommentView;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.utils.LogUtil;
import com.sollerix.listening.utils.UnicodeUtil;

/**
 * Describe: 评论 Presenter layer
 */
public class PlazaCommentPresenterImp<T extends PlazaCommentView> extends BasePresenter {
    /**
     * A fresh PlazaModelImp per instance, used by every request below.
     */
    private PlazaModel plazaModel = new PlazaModelImp();
    /**
     * Held for the presenter's lifetime. Listeners call it directly with no check, so the view
     * must outlive pending requests.
     */
    private PlazaCommentView mView;

    public PlazaCommentPresenterImp(PlazaCommentView mView) {
        this.mView = mView;
    }

    //发布评论文字   回复评论
    public void pushCommentText(int type, int bodyId, int bodyCommentId, int replyId, String content) {
        // When offline, pushCommentTextFailed fires right away, so the view hears of the failure
        // just as it would after a server error.
        if (!checkNet()) {
            mView.pushCommentTextFailed();
            return;
        }
        // TextUtils.isEmpty is true for both null and "", and either one is sent unchanged.
        if (!TextUtils.isEmpty(content)) {
            // pieces are code points; two-char ones (emoji) are escaped to unicode before sending
            String[] split = content.split("(?s)(?<=.)");
            // Example: "hi🙂" splits into "h", "i" and "🙂". Only "🙂" has length 2, so every
            // occurrence of it in content is swapped for the output of
            // UnicodeUtil.stringToUnicode.
            for (String str : split) {
                if (str.length() == 2) {
                    content = content.replace(str, UnicodeUtil.stringToUnicode(str));
                }
            }
            LogUtil.e("发布评论/回复评论---unicodeToString------发送-----------content:" + content);
        }
        plazaModel.pushCommentTextNew(type, bodyId, bodyCommentId, replyId, content, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复评论--response:" + response.body());
                // The view gets the unparsed body and must judge success from it.
                mView.pushCommentTextResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复评论--onError:" + response.body());
                mView.pushCommentTextFailed();
            }
        });
    }

    //获取评论列表
    public void getCommentList(int type, int bodyId, int lastId) {
        // No checkNet here; the request is made whether or not the device is online.
        plazaModel.getCommentListNew(type,bodyId,lastId, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------获取评论列表--response:" + response.body());
                // lastId is echoed so the view can match this body to the page it asked for.
                mView.getCommentResponse(response.body(), lastId);
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------获取评论列表--onError:" + response.body());
                mView.getCommentResponseFailed();
            }
        });
    }

    //加载更多评论回复
    public void getReplyComList(int type, int bodyId, int commentId,int replyId, int position) {
        // A missing network ends the call with no view callback.
        if (!checkNet()) {
            return;
        }
        // The four ints go positionally in the order type, bodyId, commentId, replyId. Keep this
        // order in step with the model's parameters.
        plazaModel.loadReplyCommentNew(type,bodyId,commentId,replyId, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------加载更多评论回复 二级--response:" + response.body());
                // position was never sent; it only tells the view which comment row the loaded
                // replies belong to.
                mView.loadReplyResponse(response.body(), position);
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------加载更多评论回复 二级--onError:" + response.body());
                // A failure reports through loadMoreComFailed, which carries no position.
                mView.loadMoreComFailed();
            }
        });
    }

    //发表评论/回复 音频
    public void pushCommentSound(int type, int bodyId, int bodyCommentId, int replyId, String content) {
        // Returns silently when offline, with no pushSoundFailed.
        if (!checkNet()) {
            return;
        }
        // content is forwarded unchanged; only pushCommentText does emoji escaping.
        plazaModel.pushCommentSound(type, bodyId, bodyCommentId, replyId, content, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 声音--response:" + response.body());
                mView.pushSoundResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 声音--onError:" + response.body());
                mView.pushSoundFailed();
            }
        });
    }

    //发表评论/回复 图片
    public void pushCommentImg(int postId, int commentId, int replyId, String content) {
        // When offline, pushImgFailed is not called.
        if (!checkNet()) {
            return;
        }
        // No type argument here; the three ids are post, comment and reply ids.
        plazaModel.pushCommentImg(postId, commentId, replyId, content, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 图片--response:" + response.body());
                mView.pushImgResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 图片--onError:" + response.body());
                mView.pushImgFailed();
            }
        });
    }


    //点赞评论或 回复
    public void giveALikeComment(int type, int id, int position, int isPraise, boolean isReply, int innerPosition) {
        if (!checkNet()) {
            return;
        }
        // Only type, id and isPraise reach the model. position, isReply and innerPosition exist
        // only for the view.
        plazaModel.giveALikeComment(type, id, isPraise, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                // Success and error both reach likeResponse with identical arguments, so the view
                // tells them apart by the body alone. isPraise is echoed so the view knows which
                // state was asked for.
                mView.likeResponse(response.body(), position, id, isReply, innerPosition, isPraise);
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------点赞评论或 回复--onError:" + response.body());
                mView.likeResponse(response.body(), position, id, isReply, innerPosition, isPraise);
            }
        });
    }
}
