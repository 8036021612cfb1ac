/*
 * Declares an empty public utility class with no members.
 */
package com.kk.framework.util;

public class URLUtil {
}
