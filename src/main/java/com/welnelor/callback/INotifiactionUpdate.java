/*
 * Callback with one method that takes no arguments and returns nothing.
 */
package com.welnelor.callback;

public interface INotifiactionUpdate {
    void onNotifiactionUpdate();
}
