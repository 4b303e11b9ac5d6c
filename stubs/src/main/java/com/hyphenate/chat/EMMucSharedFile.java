// Stand-in for the Hyphenate (Easemob) chat SDK: a file shared in a group (only named in a listener signature).
package com.hyphenate.chat;

public class EMMucSharedFile {
}
