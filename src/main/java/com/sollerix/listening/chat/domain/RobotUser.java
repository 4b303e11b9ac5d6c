/*
 * Empty class with no fields or methods, so it carries only its type.
 */
package com.sollerix.listening.chat.domain;

public class RobotUser {
}
