/*
 * Lets an item obtain its view type from a TypeFactory.
 */
package com.soltevel.yuanmeng.views.MuliTypeAdapter;

public interface Visitable {

	public int type(TypeFactory typeFactory);
}
