/*
 * Adds nothing to ResultVo and carries only the inherited response fields.
 */
package com.sollerix.listening.bean;

public class RegisterLevelBean extends ResultVo {
}
