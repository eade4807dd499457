/*
 * One PayMethodListAdapter row: display name, image resource id and owning adapter.
 */
package org.valvovan.adapter;

class PayMethodListAdapter$PayMethodInfo {
	public int img;
	public String name;
	final PayMethodListAdapter adapter;

	PayMethodListAdapter$PayMethodInfo(PayMethodListAdapter adapter) {
		this.adapter = adapter;
	}
}
