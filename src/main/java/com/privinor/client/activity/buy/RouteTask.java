package com.privinor.client.activity.buy;

/**
 * Route-planning task slot of SearchAddressActivity; the screen declares it but plans no route.
 */
public class RouteTask {
}
