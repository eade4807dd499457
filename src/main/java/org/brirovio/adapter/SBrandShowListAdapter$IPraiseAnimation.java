/*
 * Callback whose instance the list adapter stores through setPrasiAnimation and returns from
 * getPraiseAnimation.
 */
package org.brirovio.adapter;

/**
 * 回调接口
 */
public interface SBrandShowListAdapter$IPraiseAnimation {

	void onShowAnimation();
}
