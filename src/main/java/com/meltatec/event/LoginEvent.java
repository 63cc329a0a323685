/*
 * Fixed set of login-state outcomes, including logout, as enum constants.
 */
package com.meltatec.event;

public enum LoginEvent {
	LOGIN_SUCCESS,
	LOGIN_FAIL,
	AUTHORIZATION_FAIL,
	LOGOUT
}
