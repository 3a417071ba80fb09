/*
 * Declares a single callback through which an implementer opens an account.
 */
package com.torrario.ui.activity.base;

public interface AccountOpener {
	void openAccount();
}
