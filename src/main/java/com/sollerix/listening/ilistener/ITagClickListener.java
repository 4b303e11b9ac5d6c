/*
 * Single callback that identifies the tag by its name String rather than an index.
 */
package com.sollerix.listening.ilistener;

public interface ITagClickListener  {
    void onTagClickListener(String name);
}
