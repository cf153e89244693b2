/*
 * Declares an empty public class with only the default constructor.
 */
package com.telteria.common;

public class HttpHelper {

}
