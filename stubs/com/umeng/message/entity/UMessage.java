/*
 * Stand-in for the Umeng push SDK's UMessage: one push message (none arrive here, since
 * registration always fails).
 */
package com.umeng.message.entity;

public class UMessage {
}
