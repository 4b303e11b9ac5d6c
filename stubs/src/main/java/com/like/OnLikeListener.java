/*
 * Replacement for the LikeButton library: the listener a LikeButton tells when the user taps it
 * on (liked) or off (unLiked).
 */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
