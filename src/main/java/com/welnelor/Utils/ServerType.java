/*
 * Groups the two HTTP verbs, GET and POST, that requests choose between.
 */
package com.welnelor.Utils;

public class ServerType {

    public enum ServerRequestType {
        GET, POST
    }
}
