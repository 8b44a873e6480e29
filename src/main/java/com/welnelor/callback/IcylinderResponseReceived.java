/*
 * Callback interface with one method receiving a response as text.
 */
package com.welnelor.callback;

public interface IcylinderResponseReceived {
    void onCylinderResReceived(String response);
}
