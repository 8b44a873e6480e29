/*
 * Callback interface whose single method is given the result string.
 */
package com.welnelor.callback;

public interface OnCompanySettingsReceived {
    void settingsReceived(String result);
}
