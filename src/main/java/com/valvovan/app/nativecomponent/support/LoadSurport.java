/*
 * Connects a Tangram engine's async card loading and paged load-more to the handlers held in a
 * LoaderRegister. After setupLoaders, the engine calls loadCard when a card needs content and
 * loadMore when a paged card's end is reached. Card content is parsed on the main thread from each
 * provider's JSON array. Later pages are fetched through BackgroundTaskRunner off the main thread,
 * then appended to the engine back on the main thread via the shared mMainHandler.
 */
package com.valvovan.app.nativecomponent.support;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.ExposureSupport;
import com.tmall.wireless.tangram.support.async.AsyncLoader;
import com.tmall.wireless.tangram.support.async.AsyncPageLoader;
import com.tmall.wireless.tangram.support.async.CardLoadSupport;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.nativecomponent.bean.LoadMoreData;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.BackgroundTaskRunner;
import unnamed.CardDataProvider;
import unnamed.LoadHandler;
import unnamed.LoadStateListener;

public class LoadSurport {

    /**
     * Bound to the main looper, so everything posted through it, including parsing and appending
     * into the engine, runs on the UI thread whatever thread posts it.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only loaderRegister is null-checked. The register's lists are read at each load rather than
     * copied here, so handlers added after setup still take part. The exposure support registered
     * below has an empty body.
     */
    public void setupLoaders(@NonNull final LoaderRegister loaderRegister, final TangramEngine engine,
                             final String loadMoreUrl, LoadStateListener result) {

        Preconditions.checkNotNull(loaderRegister);

        engine.addCardLoadSupport(new CardLoadSupport(new AsyncLoader() {
            @Override
            public void loadData(final Card card, @NonNull AsyncLoader.LoadedCallback callback) {
                loadCard(loaderRegister, engine, card, callback);
            }
        }, new AsyncPageLoader() {
            @Override
            public void loadData(int startPos, @NonNull Card card, @NonNull AsyncPageLoader.LoadedCallback callback) {
                LoadSurport.this.loadMore(engine, loadMoreUrl, loaderRegister, startPos, card, callback, result);
            }
        }));

        engine.addExposureSupport(new ExposureSupport() {
            @Override
            public void onExposure(@NonNull Card card, int offset, int index) {
            }
        });
    }

    private void loadCard(final LoaderRegister loaderRegister, final TangramEngine engine,
                          @NonNull final Card card, @NonNull final AsyncLoader.LoadedCallback callback) {
        Log.w("Load Card", card.load);
        // Runs on the main thread after 200 ms. Providers are asked in registration order, and
        // every one whose output parses as a JSON array calls finish, so several providers can
        // each deliver a result.
        mMainHandler.postDelayed(() -> {
            // With no providers registered, the callback is never called for this card.
            if (Preconditions.isEmpty(loaderRegister.getLoadAsyncSurports())) {
                return;
            }
            for (CardDataProvider provider : loaderRegister.getLoadAsyncSurports()) {
                String loadedJsonData = provider.provide(card);
                try {
                    JSONArray cells = new JSONArray(loadedJsonData);
                    callback.finish(engine.parseComponent(cells));
                } catch (JSONException e) {
                    callback.fail(false);
                }
            }
        }, 200);
    }

    /**
     * page is the start position the engine passes, and handlers are asked for page + 1; for
     * example, a start of 0 requests page 1. With no load-more handlers it returns without calling
     * the callback.
     */
    private void loadMore(final TangramEngine engine, final String loadMoreUrl, LoaderRegister loaderRegister,
                          final int page, @NonNull final Card card, @NonNull final AsyncPageLoader.LoadedCallback callback, LoadStateListener result) {

        Log.w("Load page", card.load + " page " + page);

        if (Preconditions.isEmpty(loaderRegister.getLoadMoreSurports())) {
            return;
        }
        // Initialised with the application context on every load, before each execute.
        BackgroundTaskRunner.init(BaseXiuApplication.getAppInstance().getApplicationContext());

        // fetch the next page off the main thread, then append it on the main thread
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {

                // Runs on the background thread and calls each handler in order, skipping null
                // results. Each non-null result posts its own append 400 ms later, so two handlers
                // that both return data append twice.
                for (LoadHandler loadHandler : loaderRegister.getLoadMoreSurports()) {
                    final LoadMoreData loadMoreData = loadHandler.load(page + 1, card, loadMoreUrl);

                    if (Preconditions.isNull(loadMoreData)) {
                        continue;
                    }
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Null JSON data fails this load with retry: the card keeps hasMore, so it is asked
                            // for again the next time its end is reached.
                            if (Preconditions.isNull(loadMoreData.loadedJsonData)) {
                                callback.fail(true);
                                return;
                            }
                            // The listener gets setLoading(true) before the append. finish passes
                            // isNeedLoadMore, so the card stops asking for pages once it is false.
                            // Any exception from appendData fails the load with retry.
                            try {
                                result.setLoading(true);
                                engine.appendData(loadMoreData.loadedJsonData);
                                callback.finish(loadMoreData.isNeedLoadMore);
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.fail(true);
                            }
                        }
                    }, 400);
                }
            }
        });
    }

}
