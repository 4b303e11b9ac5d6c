/*
 * Declares no members, so it behaves exactly like ResultVo under another type.
 */
package com.sollerix.listening.bean;

public class HDUnReadNumBean extends ResultVo {
}
