/* Stand-in for the AMap search SDK, whose service can't be reached here: see README. */
package com.amap.api.services.route;

/**
 * Only walks are routed here; this result is never answered.
 */
public class BusRouteResult {
}
