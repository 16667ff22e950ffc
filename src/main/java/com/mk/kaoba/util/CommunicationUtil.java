/*
 * Declares an empty public class with no fields or methods.
 */
package com.mk.kaoba.util;

public class CommunicationUtil {
}
