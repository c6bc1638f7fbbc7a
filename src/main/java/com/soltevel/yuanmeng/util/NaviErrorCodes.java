/*
 * Turns an AMap route-calculation error code into a Chinese message for the user. Codes without a
 * case, such as 1 or 5, fall to the default, so 5 gives "算路失败，错误码 5".
 */
package com.soltevel.yuanmeng.util;

/**
 * 高德导航算路失败错误码的说明
 */
public class NaviErrorCodes {

    /**
     * Any int is accepted: unknown and negative codes are never rejected, only given the default
     * text.
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case 2: return "网络失败，请检查网络";
            case 3: return "起点错误";
            case 4: return "协议解析错误";
            case 6: return "终点错误";
            case 7: return "服务端编码异常";
            case 8: return "数据缺乏预览数据";
            case 9: return "数据格式错误";
            case 10: return "没有找到通向起点的道路";
            case 11: return "没有找到通向终点的道路";
            case 12: return "没有找到通向途经点的道路";
            case 13: return "用户key非法或过期";
            case 17: return "请求超出配额";
            case 18: return "请求参数非法";
            case 19: return "未知错误";
            case 20: return "起点/终点/途经点的距离太长";
            case 21: return "途经点错误";
            default: return "算路失败，错误码 " + errorCode;
        }
    }
}
