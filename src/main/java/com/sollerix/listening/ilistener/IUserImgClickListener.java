package com.sollerix.listening.ilistener;

public interface IUserImgClickListener {
    void userImgClick(int userId, boolean isFollowed);

    void follow(int userId, String isFollow);

    /**
     * giveLike carries like status, the isAdd flag, row position and author id.
     */
    void giveLike(int stemId, int likeStatus, int position, boolean isAdd, int authorId);


    //删除帖子
    void delPost(int po, int pp);


}
