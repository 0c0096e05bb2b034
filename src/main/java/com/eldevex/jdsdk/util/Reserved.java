/*
 * Declares an empty public class with no fields or methods.
 */
package com.eldevex.jdsdk.util;

public class Reserved {
}
