// Stand-in for AMap navigation SDK's AMapLaneInfo (the served navi package does not fit the code); carries no data here.
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
