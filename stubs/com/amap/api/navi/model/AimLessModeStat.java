// Stand-in for AMap navigation SDK's AimLessModeStat (the served navi package does not fit the code); carries no data here.
package com.amap.api.navi.model;

public class AimLessModeStat {
}
