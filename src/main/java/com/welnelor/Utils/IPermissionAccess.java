/*
 * Callback that hands its implementer an int position, named for permission requests.
 */
package com.welnelor.Utils;

public interface IPermissionAccess {
    void getPermission(int position);
}
