/*
 * Callback interface with a single method taking one response string.
 */
package com.welnelor.callback;

public interface ICountyAddressServerRequest {
    void onAddressReceived(String response);
}
