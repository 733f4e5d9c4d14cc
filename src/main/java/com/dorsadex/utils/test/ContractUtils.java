/*
 * Static precondition check that throws IllegalArgumentException with the given message when the
 * condition is false.
 */
package com.dorsadex.utils.test;

public final class ContractUtils {

    private ContractUtils() {
    }

    public static void assertArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
