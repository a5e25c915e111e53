/*
 * The request methods for perform: GET carries the params in the URL, and POST sends them as the
 * body.
 */
package com.alrebex.rcommonlib.nohttp;

public enum HttpMethod {
    GET,
    POST
}
