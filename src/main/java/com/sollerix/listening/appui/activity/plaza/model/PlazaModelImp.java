package com.sollerix.listening.appui.activity.plaza.model;

import com.sollerix.listening.base.IBaseModel;
import com.sollerix.listening.constants.DataServer;

/**
 * The older plaza presenters' model, on top of the current one (homepage/home/plaza/model): the
 * calls with the same shape are inherited; the three older shapes are mapped here. A like from
 * these screens always adds: their reply handlers count one more like.
 */
public class PlazaModelImp extends com.sollerix.listening.appui.activity.homepage.home.plaza.model.PlazaModelImp
        implements PlazaModel {

    @Override
    public void giveALike(int id, IBaseModel.OnBaseLoadListener listener) {
        giveALike(DataServer.PRAISE_TYPE_POST, id, 1, listener);
    }

    @Override
    public void giveALikeComment(int id, IBaseModel.OnBaseLoadListener listener) {
        giveALikeComment(DataServer.PRAISE_TYPE_COMMENT, id, 1, listener);
    }

    @Override
    public void pushCommentSound(int id, int commentId, int replyId, String s, IBaseModel.OnBaseLoadListener listener) {
        pushCommentSound(DataServer.COMMENT_POST_TYPE, id, commentId, replyId, s, listener);
    }
}
