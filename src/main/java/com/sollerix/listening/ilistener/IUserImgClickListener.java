package com.sollerix.listening.ilistener;

public interface IUserImgClickListener {
    void userImgClick(int userId, boolean isMine);

    void follow(int position, String action);

    /**
     * giveLike carries the post or comment id, row position, new like status, whether it is an
     * inner reply and the inner position.
     */
    void giveLike(int id, int position, int isPraise, boolean isReply, int innerPosition);


    //删除帖子
    void delPost(int postId, int position);


}
