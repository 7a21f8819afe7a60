/*
 * Declares an empty class with no fields or methods.
 */
package com.garritec.util;

public class MyLogger {
}
