/*
 * Callback interface whose only method is handed a response string.
 */
package com.welnelor.callback;

public interface IServerRequest {
    void onReceived(String response);
}
