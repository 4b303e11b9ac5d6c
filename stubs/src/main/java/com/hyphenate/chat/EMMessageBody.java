// Stand-in for the Hyphenate (Easemob) chat SDK: base of a message's content.
package com.hyphenate.chat;

public abstract class EMMessageBody {

    /** The same content, for the receiver's copy of a message. */
    abstract EMMessageBody copy();
}
