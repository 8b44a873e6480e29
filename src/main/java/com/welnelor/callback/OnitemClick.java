/*
 * Empty interface: it declares no methods, so implementing it requires nothing.
 */
package com.welnelor.callback;

public interface OnitemClick {
}
