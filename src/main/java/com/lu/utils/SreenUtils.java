/*
 * An empty utility class with no members.
 */
package com.lu.utils;

public class SreenUtils {
}
