/*
 * Checked exception with no message; ExceptionHandler shows the no-internet string for it.
 */
package com.torrario.error;

public class NoInternetException extends Exception { }
