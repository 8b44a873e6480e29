/*
 * Callback interface whose one method receives a response string.
 */
package com.welnelor.callback;

public interface IAddressApiRequest {
    void onAddressReceived(String response);
}
