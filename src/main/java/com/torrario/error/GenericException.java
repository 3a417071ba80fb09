/*
 * Checked exception with no state of its own; ExceptionHandler only prints its stack trace.
 */
package com.torrario.error;

public class GenericException extends Exception {
}
