/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.soltevel.yuanmeng.bean;

public class HomeFooterInfo {
}
