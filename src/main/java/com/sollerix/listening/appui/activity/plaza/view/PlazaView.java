/*
 * Callbacks for the plaza feed: loading posts, liking, deleting and following, with the list
 * position for like, delete and follow.
 */
package com.sollerix.listening.appui.activity.plaza.view;

import com.sollerix.listening.base.IBaseView;

public interface PlazaView extends IBaseView {

    void getPlazaResponse(String result, int type);

    void likeResponse(String result, int type, int position);

    void delResponse(String s, int pos);

    void followResponse(String s, int pos, String uid);
}
