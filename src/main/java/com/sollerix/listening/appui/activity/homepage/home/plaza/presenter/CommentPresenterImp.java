/*
 * Connects the comment dialog's view to the plaza model for these actions: posting text, sound or
 * image comments and replies, loading comment pages, loading more replies, and liking. Each public
 * method calls one PlazaModel method with an anonymous listener, and all but getCommentList first
 * check the network through the static BasePresenter.checkNet. The listener logs the raw response
 * and hands its body to the one PlazaCommentView given at construction. Arguments such as
 * position, isReply and innerPosition are never sent; they are only passed back to the view so it
 * can match each result to the row that asked for it. Apart from the model and the view, the calls
 * share no state.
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
public class CommentPresenterImp {
    /**
     * Each presenter builds its own PlazaModelImp, and every request in this class goes through
     * it.
     */
    private PlazaModel plazaModel = new PlazaModelImp();
    /**
     * Set once by the constructor and called from every listener. It must still be able to take
     * callbacks when a request started earlier completes.
     */
    private PlazaCommentView mView;

    public CommentPresenterImp(PlazaCommentView mView) {
        this.mView = mView;
    }

    //发布评论文字   回复评论
    public void pushCommentText(int type, int bodyId, int bodyCommentId, int replyId, String content) {
        // When offline, the view is told of the failure at once and nothing is sent. The other
        // checked methods below just return without any callback.
        if (!BasePresenter.checkNet()) {
            mView.pushCommentTextFailed();
            return;
        }
        // Null or empty content skips the escaping and goes to the model unchanged.
        if (!TextUtils.isEmpty(content)) {
            // pieces are code points; two-char ones (emoji) are escaped to unicode before sending
            String[] split = content.split("(?s)(?<=.)");
            // Example: for "ok😀" the pieces are "o", "k" and the emoji. Only the emoji has length
            // 2, so every copy of it in content is replaced by the result of
            // UnicodeUtil.stringToUnicode. Characters that fit in one char are left as they are.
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
                // The raw body is passed on, and the view decides whether the server accepted the
                // comment.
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
        // This request has no network check, unlike the others; the model is called even when
        // offline.
        plazaModel.getCommentListNew( type,bodyId, lastId,  new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------获取评论列表--response:" + response.body());
                // lastId is echoed back so the view knows which page this body belongs to.
                mView.getCommentResponse(response.body(),lastId);
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------获取评论列表--onError:" + response.body());
                mView.getCommentResponseFailed();
            }
        });
    }

    //加载更多评论回复
    public void getReplyComList(int type, int bodyId, int commentId, int replyId, int position) {
        // When offline, this returns without telling the view anything.
        if (!BasePresenter.checkNet()) {
            return;
        }
        plazaModel.loadReplyCommentNew(type, bodyId, commentId, replyId, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------加载更多评论回复 二级--response:" + response.body());
                // position is never sent to the model. It comes back so the view knows which row
                // the replies were requested for.
                mView.loadReplyResponse(response.body(), position);
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------加载更多评论回复 二级--onError:" + response.body());
                mView.loadMoreComFailed();
            }
        });
    }

    //发表评论/回复 音频
    public void pushCommentSound(int type, int bodyId, int bodyCommentId, int replyId, String content) {
        if (!BasePresenter.checkNet()) {
            return;
        }
        // Unlike pushCommentText, content goes to the model exactly as given, with no emoji
        // escaping.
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
        if (!BasePresenter.checkNet()) {
            return;
        }
        // Unlike text and sound, no type is taken here (the ids are post, comment and reply ids),
        // and an offline call gets no failure callback.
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
        if (!BasePresenter.checkNet()) {
            return;
        }
        // Only type, id and isPraise are sent. position, isReply and innerPosition travel only to
        // the view.
        plazaModel.giveALikeComment(type, id, isPraise, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                // Success and error both call likeResponse with the same arguments, so only the
                // body tells them apart. isPraise comes back so the view knows which state was
                // requested. Unlike the other requests, a success is not logged.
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
