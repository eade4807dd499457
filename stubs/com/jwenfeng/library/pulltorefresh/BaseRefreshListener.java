// Stand-in for the jwenfeng PullToRefresh library (not served by Maven Central): what a
// PullToRefreshLayout calls on a pull down (refresh) or a pull up (load more).
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}
