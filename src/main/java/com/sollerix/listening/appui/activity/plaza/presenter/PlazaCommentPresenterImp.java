/*
 * Presenter for a post's comment dialog. Each public method forwards its arguments to a
 * PlazaModelImp call, most of them only after checkNet() passes, and routes the model's completion
 * or error back to the attached view. The view is fetched with iView.get() and cast to
 * PlazaCommentView. Row indexes such as position, innerPosition and comment_id are captured as
 * finals and handed back unchanged with the raw response string, so the view can match an
 * asynchronous result to the row that started it.
 */
package com.sollerix.listening.appui.activity.plaza.presenter;

import com.lzy.okgo.model.Response;
import com.sollerix.listening.appui.activity.plaza.model.PlazaModel;
import com.sollerix.listening.appui.activity.plaza.model.PlazaModelImp;
import com.sollerix.listening.appui.activity.plaza.view.PlazaCommentView;
import com.sollerix.listening.base.BasePresenter;
import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.utils.LogUtil;

public class PlazaCommentPresenterImp<T extends PlazaCommentView> extends BasePresenter {
    /**
     * One model instance per presenter, created with the object and shared by every request method
     * below.
     */
    private PlazaModel plazaModel=new PlazaModelImp();
    /**
     * 发布文字评论
     * @param postId
     * @param commentId
     * @param replyId
     * @param content
     */
    public void pushCommentText(int postId, int commentId, int replyId, String content) {
        // When checkNet() is false the method returns at once, so neither the model nor the view
        // hears about the attempt.
        if (!checkNet()){
            return;
        }
        // postId, commentId, replyId and content are forwarded to the model unchanged; this
        // presenter does not check or combine them.
        plazaModel.pushCommentText(postId, commentId, replyId, content, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                // Success hands the unparsed body to the view, so any status code inside the JSON
                // is read there, not here.
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复评论--response:" + response.body());

                ((PlazaCommentView) iView.get()).pushCommentTextResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                // Failure uses a separate no-argument callback, so the view learns only that the
                // post failed, with no body or message.
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复评论--onError:" + response.body());
                ((PlazaCommentView) iView.get()).pushCommentTextFailed();
            }
        } );
    }

    /**
     * 拉取评论列表
     * @param postId
     * @param comment_id
     */
    public void getCommentList(int postId,final int comment_id) {
        // comment_id is captured and echoed back with the body so the view can tell which comment
        // the list belongs to; this method has no checkNet() gate, so the model call is made
        // whatever that check would return.
        plazaModel.getCommentList(postId,comment_id, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------获取评论列表--response:" + response.body());

                ((PlazaCommentView) iView.get()).getCommentResponse(response.body(),comment_id);
            }

            @Override
            public void onError(Response<String> response) {
                // A failed fetch reaches the view as getCommentResponseFailed without comment_id,
                // so the failure is not tied to a particular comment.
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------获取评论列表--onError:" + response.body());
                ((PlazaCommentView) iView.get()).getCommentResponseFailed();
            }
        });
    }

    /**
     * 加载更多回复
     * @param postId
     * @param commentId
     * @param replyId
     * @param position
     */
    public void getReplyComList(int postId, int commentId, int replyId, final int position) {
        if (!checkNet()){
            return;
        }
        // position is never sent to the model; it only travels back with the reply list so the
        // view knows which row to update.
        plazaModel.loadReplyComment(postId, commentId, replyId, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------加载更多评论回复 二级--response:" + response.body());

                ((PlazaCommentView) iView.get()).loadReplyResponse(response.body(),position);
            }

            @Override
            public void onError(Response<String> response) {
                // Failure calls loadMoreComFailed without position, so the view is not told which
                // row's load failed.
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------加载更多评论回复 二级--onError:" + response.body());
                ((PlazaCommentView) iView.get()).loadMoreComFailed();
            }
        } );
    }

    /**
     * 发布语音评论
     * @param postId
     * @param commentId
     * @param replyId
     * @param path
     */
    public void pushCommentSound(int postId, int commentId, int replyId, String path) {
        if (!checkNet()){
            return;
        }
        // path is passed to the model as-is; whether the file exists or is readable is not checked
        // in this presenter.
        plazaModel.pushCommentSound(postId, commentId, replyId, path, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 声音--response:" + response.body());

                ((PlazaCommentView) iView.get()).pushSoundResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 声音--onError:" + response.body());
                ((PlazaCommentView) iView.get()).pushSoundFailed();
            }
        });
    }

    /**
     * Same flow as pushCommentSound, with a local image path and the pushImgResponse and
     * pushImgFailed callbacks.
     */
    public void pushCommentImg(int postId, int comId, int replyId, String path) {
        if (!checkNet()){
            return;
        }
        plazaModel.pushCommentImg(postId, comId, replyId, path, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 图片--response:" + response.body());

                ((PlazaCommentView) iView.get()).pushImgResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------发布评论/回复 图片--onError:" + response.body());
                ((PlazaCommentView) iView.get()).pushImgFailed();
            }
        });

    }

    public void giveALikeComment(final int comment_id, final int position, final boolean isReply, final int innerPosition) {
        if (!checkNet()){
            return;
        }
        // Only comment_id goes to the model; position, isReply and innerPosition stay in this
        // closure and all four come back to the view so it can locate the liked item.
        plazaModel.giveALikeComment(comment_id, new IBaseModel.OnBaseLoadListener() {
            @Override
            public void onComplete(Response<String> response) {
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------点赞评论或 回复--response:" + response.body());

                ((PlazaCommentView) iView.get()).likeResponse(response.body(),position, comment_id,isReply,innerPosition);
            }

            @Override
            public void onError(Response<String> response) {
                // Errors go to the same likeResponse as success, so the view has to judge the
                // outcome from the body rather than from which callback fired.
                LogUtil.e("广场fragment------------------------------------------评论弹窗---------点赞评论或 回复--onError:" + response.body());
                ((PlazaCommentView) iView.get()).likeResponse(response.body(),position, comment_id,isReply, innerPosition);
            }
        });

    }
}
