/*
 * Holds the two handler lists that LoadSurport reads at load time: CardDataProvider entries for
 * whole-card loads and LoadHandler entries for paged loads.
 */
package com.valvovan.app.nativecomponent.support;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CardDataProvider;
import unnamed.LoadHandler;

/**
 * 注册加载回调
 */

public class LoaderRegister {

    private CopyOnWriteArrayList<CardDataProvider> loadAsyncSurportsList;

    private CopyOnWriteArrayList<LoadHandler> loadMoreSurportsList;

    /**
     * Copy-on-write lists let LoadSurport iterate on the main thread or a background thread while
     * handlers are added or cleared. Each iteration sees the list as it was when it started.
     */
    public LoaderRegister() {
        loadAsyncSurportsList = new CopyOnWriteArrayList<>();
        loadMoreSurportsList = new CopyOnWriteArrayList<>();
    }

    /**
     * Duplicates are kept, so a handler added twice is called twice per load.
     */
    public void addLoadMoreSurport(LoadHandler loadmoreSurport) {
        loadMoreSurportsList.add(loadmoreSurport);
    }

    public void addLoadAsyncSurport(CardDataProvider loadAsyncSurport) {
        loadAsyncSurportsList.add(loadAsyncSurport);
    }

    public CopyOnWriteArrayList<CardDataProvider> getLoadAsyncSurports() {
        return this.loadAsyncSurportsList;
    }

    public CopyOnWriteArrayList<LoadHandler> getLoadMoreSurports() {
        return this.loadMoreSurportsList;
    }

    /**
     * Empties both lists; loads that run afterwards return without calling their callbacks.
     */
    public void clear() {
        loadAsyncSurportsList.clear();
        loadMoreSurportsList.clear();
    }

}
