/*
 * Callback that the list adapter holds so that a praise action can run an animation supplied by
 * its owner.
 */
package org.brirovio.adapter;

public interface SFollowShowListAdapter$IPraiseAnimation
{

    /**
     * 生成动画并展示
     */
    public void onShowAnimation();
}
