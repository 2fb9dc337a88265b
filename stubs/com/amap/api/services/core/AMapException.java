/* Stand-in for the AMap search SDK, whose service can't be reached here: see README. */
package com.amap.api.services.core;

public class AMapException extends Exception {

    public AMapException(String message) {
        super(message);
    }
}
