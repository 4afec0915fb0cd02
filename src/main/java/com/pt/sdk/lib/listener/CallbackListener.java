/*
 * Receives the result of an SDK job: a status (1 success, 0 failure, 2 cancelled) and its data.
 */
package com.pt.sdk.lib.listener;

public interface CallbackListener<T> {

	void callback(int status, T data);
}
