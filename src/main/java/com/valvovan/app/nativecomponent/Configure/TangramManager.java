/*
 * Drives a Tangram page on a RecyclerView. attachView builds an engine from the registered cell
 * types and wires click, removal, load-more and per-index cache listeners into it; setData then
 * fills the engine with JSON cells and sets up loaders for a URL. Later pages come through the
 * range loader made by attachActivity, which fetches the next page number from loadMoreUrl and
 * appends the returned cells. attachView must run before setData, updateCard or refreshView,
 * because they use engine. Cached components live in the static TangramCache under this instance's
 * hash code.
 */
package com.valvovan.app.nativecomponent.Configure;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alibaba.android.vlayout.Range;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.util.IInnerImageSetter;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.nativecomponent.bean.UrlNativeComponetData;
import com.valvovan.app.nativecomponent.component.BlankConponentView;
import com.valvovan.app.nativecomponent.component.BoundaryImageConponentView;
import com.valvovan.app.nativecomponent.component.ChoicenessUintConponentView;
import com.valvovan.app.nativecomponent.component.ClassifyNavigationConponentView;
import com.valvovan.app.nativecomponent.component.CouponMoreConponentView;
import com.valvovan.app.nativecomponent.component.HorizontalLableConponentView;
import com.valvovan.app.nativecomponent.component.HorizontalProductConponentView;
import com.valvovan.app.nativecomponent.component.LeftRightIvConponentView;
import com.valvovan.app.nativecomponent.component.MoreGridConponentView;
import com.valvovan.app.nativecomponent.component.NewProductBannerView;
import com.valvovan.app.nativecomponent.component.PublicNoticeConponentView;
import com.valvovan.app.nativecomponent.component.SimpleImgView;
import com.valvovan.app.nativecomponent.component.SimpleNewProductView;
import com.valvovan.app.nativecomponent.component.SimpleTitleView;
import com.valvovan.app.nativecomponent.component.SingleFiftySevenProductView;
import com.valvovan.app.nativecomponent.component.SingleGoodsConponentView;
import com.valvovan.app.nativecomponent.component.SingleMoreConponentView;
import com.valvovan.app.nativecomponent.component.SingleSaleProductView;
import com.valvovan.app.nativecomponent.component.SingleSixtyOneView;
import com.valvovan.app.nativecomponent.component.SingleSixtySevView;
import com.valvovan.app.nativecomponent.component.SingleSixtyTwoAndThirdView;
import com.valvovan.app.nativecomponent.component.SingleTimeView;
import com.valvovan.app.nativecomponent.component.SingleTwentyFourProductView;
import com.valvovan.app.nativecomponent.component.SingleVipAdvView;
import com.valvovan.app.nativecomponent.component.SplendidActivityConponentView;
import com.valvovan.app.nativecomponent.component.WaterfullGoodsConponentView;
import com.valvovan.app.nativecomponent.support.LoadSurport;
import com.valvovan.app.nativecomponent.support.LoaderRegister;
import com.valvovan.app.nativecomponent.support.NormalComponetClick;
import com.valvovan.app.nativecomponent.task.NativeComponentTsk;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.CacheListener;
import unnamed.CardActionListener;
import unnamed.CardDataProvider;
import unnamed.CardLoader2;
import unnamed.LoadHandler;
import unnamed.LoadMoreListener;
import unnamed.LoadMoreStyle;
import unnamed.PageLoader;
import unnamed.RangePageLoader;

public class TangramManager {

    /**
     * Holds the loaders handed to LoadSurport. It is cleared on attach, in loadData and before
     * each range load, so loaders from an earlier setup do not linger.
     */
    private LoaderRegister loaderRegister = new LoaderRegister();

    private RangePageLoader rangePageLoad;
    private Activity activity;
    /**
     * setData records totalPage and resets lastPage to 1, and lastPage goes up by one through
     * nextPage.
     */
    private int totalPage;
    private int lastPage = 1;

    private TangramEngine engine;

    private Handler mMainHandler;
    /**
     * Saved by loadData and reused by the range loader, which sends it together with the page
     * number.
     */
    private String loadMoreUrl;
    private TangramBuilder.InnerBuilder builder;

    /**
     * Both arguments must be non-null. Every cell type is registered on the builder before build,
     * and the listeners are added to the engine before bindView attaches it to the RecyclerView.
     */
    public void attachView(Context context, RecyclerView recyclerView) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(recyclerView);
        loaderRegister.clear();

        // Tangram is initialised once per process with the application context, and images are
        // loaded through BaseImageLoaderUtils.
        if (!TangramBuilder.isInitialized()) {
            TangramBuilder.init(BaseXiuApplication.getAppInstance().getApplicationContext(), new IInnerImageSetter() {
                @Override
                public <IMAGE extends ImageView> void doLoadImageUrl(@NonNull IMAGE iv, @Nullable String url) {
                    BaseImageLoaderUtils.getInstance().loadImage(BaseXiuApplication.getAppInstance().getApplicationContext(), iv, url);
                }
            }, ImageView.class);
        }

        TangramBuilder.switchLog(XiuLogger.isDebug());
        mMainHandler = new Handler(Looper.getMainLooper());
        registerComponents(context);

        if (builder == null) return;

        engine = builder.build();

        // A tap on an item scrolls its card into view, and a delete tap removes the card's whole
        // group.
        NormalComponetClick normalComponetClick = new NormalComponetClick(context);
        normalComponetClick.setOnItemClickListener(new NormalComponetClick.OnItemClickListener() {
            @Override
            public void onItemClick(String cardId) {
                applyCardOffset(cardId);
            }
        });
        normalComponetClick.setOnItemDeleteClickListener(new NormalComponetClick.OnItemDeleteClickListener() {
            @Override
            public void onItemDelete(String cardId) {
                updateCard(cardId);
            }
        });
        engine.addSimpleClickSupport(normalComponetClick);
        engine.register(CardActionListener.class, new CardActionListener() {
            @Override
            public void onAction(String cardID) {
                updateCard(cardID);
            }
        });
        engine.register(LoadMoreListener.class, new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with lastPage 1 and totalPage 3, this requests Range(2, 3). The range
                // loader reads only the lower bound, so page 2 is fetched, and lastPage becomes 2
                // once that page arrives. Nothing happens until attachActivity has set the loader
                // and activity.
                if (!Preconditions.isNull(rangePageLoad) && !Preconditions.isNull(activity)) {
                    int startPage = TangramManager.this.getLastPage();
                    if (startPage < TangramManager.this.totalPage) {
                        TangramManager.this.loadPage(new Range<Integer>(++startPage, TangramManager.this.totalPage));
                    }
                }
            }
        });
        engine.register(CacheListener.class, new CacheListener() {
            @Override
            public void saveCache(int Index, Object cacheVal) {
                cacheComponent(Index, cacheVal);
            }

            @Override
            public Object getCache(int Index) {
                return getCachedComponent(Index);
            }
        });
        // Keeps up to 20 off-screen item views ready to reuse before they go to the shared
        // recycled pool.
        recyclerView.setItemViewCacheSize(20);
        engine.bindView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                engine.onScrolled();
            }
        });
        engine.getLayoutManager().setFixOffset(0, 0, 0, 0);
    }

    /**
     * Creates a fresh builder on each call and maps numeric cell type keys to view classes. A cell
     * in the data renders only if its type matches one of these keys.
     */
    private void  registerComponents(Context context) {
        builder = TangramBuilder.newInnerBuilder(context);
        builder.registerCell(100, SimpleImgView.class);
        builder.registerCell(101, SingleVipAdvView.class);
        builder.registerCell(100, SimpleImgView.class);
        builder.registerCell(102, SimpleTitleView.class);
        builder.registerCell(103, SimpleNewProductView.class);
        builder.registerCell(111, SingleTwentyFourProductView.class);
        builder.registerCell(104, SingleSaleProductView.class);
        builder.registerCell(109, SingleTimeView.class);
        builder.registerCell(107, NewProductBannerView.class);
        builder.registerCell(108, HorizontalProductConponentView.class);
        builder.registerCell(106, ChoicenessUintConponentView.class);
        builder.registerCell(105, MoreGridConponentView.class);
        builder.registerCell(110, SplendidActivityConponentView.class);
        builder.registerCell(112, SingleGoodsConponentView.class);
        builder.registerCell(113, ClassifyNavigationConponentView.class);
        builder.registerCell(114, SingleMoreConponentView.class);
        builder.registerCell(115, LeftRightIvConponentView.class);
        builder.registerCell(116, CouponMoreConponentView.class);
        builder.registerCell(117, HorizontalLableConponentView.class);
        builder.registerCell(118, BlankConponentView.class);//空容器
        builder.registerCell(119, SingleFiftySevenProductView.class);//57级别单行商品
        // The later cell types are registered only when the installed version code is above 334.
        // getVersionCode returns 0 when the lookup fails, so in that case they are skipped.
        if (getVersionCode(context) > 334) {//334及以下的版本不加载这些模块
            builder.registerCell(120, PublicNoticeConponentView.class);//公告栏
            builder.registerCell(121, SingleSixtyOneView.class);//单图
            builder.registerCell(122, SingleSixtyTwoAndThirdView.class);//单图2和3
            builder.registerCell(124, SingleSixtySevView.class);//单图7
            builder.registerCell(123, BoundaryImageConponentView.class);//栏目分割线
            builder.registerCell(125, WaterfullGoodsConponentView.class);//瀑布流
        }
    }

    /**
     * Reads versionCode for this app's own package. On NameNotFoundException it prints the trace
     * and returns 0.
     */
    public int getVersionCode(Context context){
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Removes the whole group of the card with this id. It does nothing until attachView has built
     * the engine.
     */
    public void updateCard(String cardId) {
        if (!Preconditions.isNull(engine)) {
            engine.getGroupBasicAdapter().removeGroup(engine.findCardById(cardId));
        }
    }

    @Deprecated
    public void loadFromJson(String json) {
        try {
            JSONArray rawData = new JSONArray(json);
            setData(rawData, null, 0, "0");
            updateCard("1973");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces all cells, resets paging to page 1 and, when more than one page exists, appends a
     * load-more style cell at the end. A couponType of "0" removes the newUserGift card. A null
     * couponType does no harm, because equals is called on the literal.
     */
    public void setData(JSONArray cells, String url, int totalPage, String couponType) {
        engine.setData(cells);
        this.totalPage = totalPage;
        lastPage = 1;
        if (totalPage > 1) {
            engine.appendWith(engine.parseSingleData(new LoadMoreStyle().build()));
        }
        if ("0".equals(couponType)) {
            updateCard("newUserGift");
        }
        loadData(url);
    }


    /**
     * Rebuilds the loader set from scratch for this URL. LoadSurport's callback advances lastPage
     * only when it reports isLoadMore as true.
     */
    private void loadData(String url) {
        loadMoreUrl = url;
        clearLoaders();
        engine.enableAutoLoadMore(true);
        registerPageLoader();
        registerCardLoader();

        new LoadSurport().setupLoaders(loaderRegister, engine, url, isLoadMore -> {
            if (isLoadMore) nextPage();
        });
    }

    /**
     * Scrolls so the card's first position sits 35 dp below the top, converted to pixels for the
     * device density. An unknown id does nothing.
     */
    public void applyCardOffset(String cardId) {
        Card card = engine.findCardById(cardId);
        if (Preconditions.isNull(card)) return;

        int topOffset = SHelper.dip2px(BaseXiuApplication.getAppInstance().getApplicationContext(), 35.0F);
        engine.getLayoutManager().scrollToPositionWithOffset(engine.getCardRange(card).getLower(), topOffset);
    }

    private void registerPageLoader() {
        addListener(new PageLoader());
    }

    private void registerCardLoader() {
        addLoader(new CardLoader2());
    }

    /**
     * Public hook for extra loaders. Anything added here is dropped by the next loadData or
     * loadPage, since both clear the register.
     */
    public void addLoader(LoadHandler loadMore) {
        loaderRegister.addLoadMoreSurport(loadMore);
    }

    public void addListener(CardDataProvider listener) {
        loaderRegister.addLoadAsyncSurport(listener);
    }

    private void clearLoaders() {
        loaderRegister.clear();
    }

    /**
     * Rebinds every item through the engine's adapter, for use after card data has changed in
     * place.
     */
    public void refreshView() {
        engine.getGroupBasicAdapter().notifyDataSetChanged();
    }

    private int getLastPage() {
        return lastPage;
    }

    private void nextPage() {
        lastPage += 1;
    }

    /**
     * Clears the loaders so only the range loader's request runs, then delegates to it.
     * rangePageLoad must already be set by attachActivity.
     */
    private void loadPage(Range<Integer> range) {
        clearLoaders();
        rangePageLoad.loadRange(activity, range, engine);
    }

    /**
     * Load-more needs this call first. The loader it creates fetches one page per call, and its
     * callback ignores a null response or one whose isResult is false.
     */
    public void attachActivity(Activity activity) {
        this.activity = activity;
        rangePageLoad = new RangePageLoader() {
            @Override
            public boolean loadRange(Activity ac, Range<Integer> range, TangramEngine mEngine) {
                // Only the lower bound is used, so each request fetches exactly one page.
                int nextPage = range.getLower().intValue();

                new NativeComponentTsk(ac, result -> {
                    UrlNativeComponetData nextData = (UrlNativeComponetData) result;
                    if (Preconditions.isNull(nextData)) return;
                    if (!nextData.isResult()) {
                        return;
                    }
                    try {
                        // Removes the card with this id before appending the new cells, then
                        // advances lastPage. If the JSON fails to parse, appendData and nextPage
                        // are both skipped and lastPage stays the same.
                        updateCard("com.valvovan.load.more");
                        mEngine.appendData(new JSONArray(nextData.getJsonData()));
                        nextPage();
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }

                }, false).start(new String[]{loadMoreUrl, String.valueOf(nextPage)});
                return false;
            }
        };
    }

    /**
     * Drops this instance's entire index map from the shared static cache.
     */
    public void clearCache() {
        XiuLogger.getLogger().log("Tangram--cleanCache");
        TangramCache.removeCache(hashCode());
    }

    /**
     * Keys by this object's hashCode, so each manager normally keeps its own index map in the
     * shared cache. Storing the same index again overwrites the earlier value.
     */
    public void cacheComponent(int index, Object obj) {
        // Only create a new map when none exists yet, so other cached indexes are kept
        if (Preconditions.isNull(TangramCache.getCache(hashCode()))) {
            HashMap<Integer, Object> indexCache = new HashMap<>();
            indexCache.put(index, obj);
            TangramCache.putCache(hashCode(), indexCache);

        } else {
            TangramCache.getCache(hashCode()).put(index, obj);
        }
    }

    /**
     * Returns null when this instance has no map or Preconditions.isEmpty reports the map as
     * empty. Otherwise it returns the value stored at index, which is null for an index that was
     * never saved.
     */
    public Object getCachedComponent(int index) {
        HashMap<Integer, Object> cache = TangramCache.getCache(hashCode());

        if (Preconditions.isEmpty(cache)) {
            return null;
        } else {
            return cache.get(index);
        }
    }
}
