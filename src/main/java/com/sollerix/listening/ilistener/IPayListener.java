/*
 * Single pay callback whose only argument is a String flag.
 */
package com.sollerix.listening.ilistener;

public interface IPayListener {
    void pay(String flag);
}
