/*
 * Two click actions, oneMore and oneKeyShare, each given only the album id.
 */
package com.sollerix.listening.ilistener;

public interface IHDVoteClickListener {
    void oneMore(int albumId);

    void oneKeyShare(int albumId);




}
