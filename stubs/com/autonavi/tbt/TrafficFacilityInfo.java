// Stand-in for AMap navigation SDK's com.autonavi.tbt.TrafficFacilityInfo; carries no data here.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
