/*
 * Mediates between a filter view and the network model for a goods-list filter screen, forwarding
 * fetched data to the view and turning the user's selections into request parameters. Selections
 * live in caller-owned LinkedHashMaps keyed by facet display name, each holding the chosen
 * AttributesInfo entries. toggleFilterSelection, removeFilter and saveFilterPrice change such a
 * map in place and then hand it back to the view. buildFilterList flattens category and attribute
 * selections into FilterInfo rows, and parseFilterList rebuilds the maps from such rows. The
 * build*Params methods produce query maps and share the custom price bounds in sPrices and
 * ePrices, which buildPriceParam may overwrite while a map is being filled.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandAllInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandCatalogsInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.adapter.GoodsListNewFilterAttributeAdapter;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.AttributesInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterSettingType;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.SalesGoodsFilterInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.iFilterUtils.IFilterUtils;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.modle.impl.IFilterGoodsListModleImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataCallback2;
import unnamed.GoodsListTracker;
import unnamed.IFilterGoodsListModle;
import unnamed.IFilterPresenter;
import unnamed.IFilterView;

public class IFilterPresenterImpl implements IFilterPresenter {
    private IFilterView mIFilterview;
    /**
     * Built in the constructor from the view's context, so the view must already return a usable
     * Context when the presenter is created. The model's task-based fetches need that context to
     * be an Activity.
     */
    private IFilterGoodsListModle iFilterGoodsListModle;

    /**
     * Custom price bounds sent as sPrice and ePrice. Each build*Params call resets them from its
     * arguments, and buildPriceParam replaces them when the price selection is a custom range.
     */
    private String sPrices = "";
    private String ePrices = "";


    public IFilterPresenterImpl(IFilterView iFilterView) {
        mIFilterview = iFilterView;
        iFilterGoodsListModle = new IFilterGoodsListModleImpl(mIFilterview.getContext());
    }


    @Override
    public void loadFilterData(int type, Map<String, String> params, String catalogName) {
        // All three load methods follow one pattern: data goes to showData, and an empty or failed
        // fetch shows null, so the view must treat null as no data.
        iFilterGoodsListModle.fetchFilterList(type, new DataCallback2() {
            @Override
            public void onSuccess(Object data) {
                mIFilterview.showData(data);
            }

            @Override
            public void onEmpty() {
                mIFilterview.showData(null);
            }
        }, params, catalogName);
    }

    @Override
    public void loadBrandCatalogs(int type, String brandId) {
        iFilterGoodsListModle.fetchBrandCatalogs(type, new DataCallback2() {
            @Override
            public void onSuccess(Object data) {
                mIFilterview.showData(data);
            }

            @Override
            public void onEmpty() {
                mIFilterview.showData(null);
            }
        }, brandId);
    }

    @Override
    public void loadSearchCatalogs(int type, String keyword) {
        iFilterGoodsListModle.fetchSearchCatalogs(type, new DataCallback2() {
            @Override
            public void onSuccess(Object data) {
                mIFilterview.showData(data);
            }

            @Override
            public void onEmpty() {
                mIFilterview.showData(null);
            }
        }, keyword);
    }

    @Override
    public void toggleFilterSelection(List<BrandAllInfo> brandInfoList, LinkedHashMap<String, List<AttributesInfo>> selectedMap, int facetPosition, int attributePosition) {
        String filterName = "";
        String catName = "";
        String brandId = "";
        String brandName = "";

        // attributesList is null when nothing is selected yet for this facet. containsId checks
        // the clicked attribute's id against it to choose between the add branch and the remove
        // branch.
        List<AttributesInfo> attributesList = selectedMap.get(brandInfoList.get(facetPosition).getFacetDisplay());
        String targetId = brandInfoList.get(facetPosition).getAttList().get(attributePosition).getId();
        if (!IFilterUtils.containsId(attributesList, targetId)) {
            // Price presets are single choice: the list is cleared before the clicked preset is
            // added, and the preset is tagged type 1. filterName and catName carry its id and name
            // to the view.
            if (brandInfoList.get(facetPosition).getFacetType().equals("PRICE")) {  //价格
                filterName = "" + brandInfoList.get(facetPosition).getAttList().get(attributePosition).getId();
                catName = "" + brandInfoList.get(facetPosition).getAttList().get(attributePosition).getName();
                brandInfoList.get(facetPosition).getAttList().get(attributePosition).setType(1);
                if (selectedMap.get(brandInfoList.get(facetPosition).getFacetDisplay()) != null) {
                    selectedMap.get(brandInfoList.get(facetPosition).getFacetDisplay()).clear();
                    selectedMap.get(brandInfoList.get(facetPosition).getFacetDisplay()).add(brandInfoList.get(facetPosition).getAttList().get(attributePosition));
                } else {
                    List<AttributesInfo> attributesList2 = new ArrayList<AttributesInfo>();
                    attributesList2.add(brandInfoList.get(facetPosition).getAttList().get(attributePosition));
                    selectedMap.put(brandInfoList.get(facetPosition).getFacetDisplay(), attributesList2);
                }

            } else if ("BRAND".equals(brandInfoList.get(facetPosition).getFacetType())) {  //品牌
                // Brands accumulate. The attribute is tagged type 0, and its id and name reach the
                // view as brandId and brandName.
                brandId = "" + brandInfoList.get(facetPosition).getAttList().get(attributePosition).getId();
                brandName = brandInfoList.get(facetPosition).getAttList().get(attributePosition).getName();
                brandInfoList.get(facetPosition).getAttList().get(attributePosition).setType(0);
                if (selectedMap.get(brandInfoList.get(facetPosition).getFacetDisplay()) != null) {
                    selectedMap.get(brandInfoList.get(facetPosition).getFacetDisplay()).add(brandInfoList.get(facetPosition).getAttList().get(attributePosition));
                } else {
                    List<AttributesInfo> attributesList2 = new ArrayList<AttributesInfo>();
                    attributesList2.add(brandInfoList.get(facetPosition).getAttList().get(attributePosition));
                    selectedMap.put(brandInfoList.get(facetPosition).getFacetDisplay(), attributesList2);
                }

            } else if ("DELIVER".equals(brandInfoList.get(facetPosition).getFacetType())) {//发货地
                // Shipping origins also accumulate, and they are tagged type 4.
                brandInfoList.get(facetPosition).getAttList().get(attributePosition).setType(4);
                if (selectedMap.get(brandInfoList.get(facetPosition).getFacetDisplay()) != null) {
                    selectedMap.get(brandInfoList.get(facetPosition).getFacetDisplay()).add(brandInfoList.get(facetPosition).getAttList().get(attributePosition));
                } else {
                    List<AttributesInfo> attributesList2 = new ArrayList<AttributesInfo>();
                    attributesList2.add(brandInfoList.get(facetPosition).getAttList().get(attributePosition));
                    selectedMap.put(brandInfoList.get(facetPosition).getFacetDisplay(), attributesList2);
                }

            } else {
                // Other facets keep whatever type the attribute already had. syncAllOption runs
                // only when the facet already had a list, not on its first selection.
                if (selectedMap.get(brandInfoList.get(facetPosition).getFacetDisplay()) != null) {
                    selectedMap.get(brandInfoList.get(facetPosition).getFacetDisplay()).add(brandInfoList.get(facetPosition).getAttList().get(attributePosition));
                    IFilterUtils.syncAllOption(selectedMap, brandInfoList, facetPosition, attributePosition);

                } else {
                    List<AttributesInfo> attributesList2 = new ArrayList<AttributesInfo>();
                    attributesList2.add(brandInfoList.get(facetPosition).getAttList().get(attributePosition));
                    selectedMap.put(brandInfoList.get(facetPosition).getFacetDisplay(), attributesList2);
                }
            }
        } else {
            // Deselecting a price drops the whole facet key, since the branch above leaves a price
            // facet with at most one entry. Other facets remove just the matching id, and their
            // key stays in the map because only the list is passed.
            if (brandInfoList.get(facetPosition).getFacetType().equals("PRICE")) {  //去价格item
                if (selectedMap.get(brandInfoList.get(facetPosition).getFacetDisplay()) != null) {
                    selectedMap.remove(brandInfoList.get(facetPosition).getFacetDisplay());
                }
            } else {
                IFilterUtils.removeById(selectedMap.get(brandInfoList.get(facetPosition).getFacetDisplay()), brandInfoList.get(facetPosition).getAttList().get(attributePosition).getId());
            }
        }

        // The four strings stay empty unless the price or brand add branch set them. For example,
        // removing any selection sends four empty strings.
        mIFilterview.updateSelection(selectedMap, filterName, catName, brandId, brandName, facetPosition);

    }

    @Override
    public void removeFilter(LinkedHashMap<String, List<AttributesInfo>> selectedMap, String key) {
        // A null map or an absent key is tolerated. The view is notified in every case, possibly
        // with null.
        if (selectedMap != null) {
            if (selectedMap.containsKey(key)) {
                selectedMap.remove(key);
            }
        }
        mIFilterview.updateFilters(selectedMap);
    }

    @Override
    public void saveFilterPrice(LinkedHashMap<String, List<AttributesInfo>> selectedMap, String currentFacetDisplay, String lowPrice, String highPrice) {

        // Either way the facet ends up with one type 3 entry, so a custom range replaces any
        // preset price. For example, lowPrice 100 and highPrice 200 give the name 100-200元.
        if (selectedMap.containsKey(currentFacetDisplay)) {     //检查是否有该筛选项
            selectedMap.get(currentFacetDisplay).clear();
            AttributesInfo priceAttribute = new AttributesInfo();
            priceAttribute.setType(3);
            priceAttribute.setStartPrice(lowPrice);
            priceAttribute.setEndPrice(highPrice);
            priceAttribute.setName(lowPrice + "-" + highPrice + "元");
            selectedMap.get(currentFacetDisplay).add(priceAttribute);

        } else {
            AttributesInfo priceAttribute = new AttributesInfo();
            priceAttribute.setType(3);
            priceAttribute.setStartPrice(lowPrice);
            priceAttribute.setEndPrice(highPrice);
            priceAttribute.setName(lowPrice + "-" + highPrice + "元");
            List<AttributesInfo> attributesList2 = new ArrayList<AttributesInfo>();
            attributesList2.add(priceAttribute);
            selectedMap.put(currentFacetDisplay, attributesList2);

        }
        mIFilterview.showPriceFilter(selectedMap);
    }

    @Override
    public void showFilterView() {
        mIFilterview.displayFilterView();
    }

    @Override
    public void buildFilterList(ArrayList<FilterInfo> filterInfoList, LinkedHashMap<String, BrandCatalogsInfo.CatalogInfo> latestSelectedCagories, LinkedHashMap<String, List<AttributesInfo>> selectedOtherMap, int filterSettingType) {
        // Categories come first, one type 0 row per entry. The map key is stored as the parentId
        // so parseFilterList can put the category back under the same key.
        if (latestSelectedCagories != null && latestSelectedCagories.size() > 0) {
            for (String key : latestSelectedCagories.keySet()) {
                BrandCatalogsInfo.CatalogInfo catalogs = latestSelectedCagories.get(key);
                FilterInfo filterInfo = new FilterInfo(catalogs.getCatalogId() + "", catalogs.getCatalogName(), 0, key + "", catalogs.getLevel(), "", "");
                filterInfoList.add(filterInfo);
            }
        }

        if (selectedOtherMap != null && selectedOtherMap.size() > 0) {
            for (String key : selectedOtherMap.keySet()) {
                List<AttributesInfo> attributeList = selectedOtherMap.get(key);
                // Within one facet, each non-custom entry adds its name to one buffer and its id
                // to the other. The name falls back to start-end when it is empty. Each part is
                // followed by a comma in sale mode or a pipe otherwise.
                StringBuffer nameList = new StringBuffer("");
                StringBuffer idList = new StringBuffer("");
                for (AttributesInfo info : attributeList) {
                    if (info.getType() != 3) {
                        if (filterSettingType == FilterSettingType.SALE_TYPE.getType()) {     //大促筛选
                            if (TextUtils.isEmpty(info.getName())) {
                                nameList.append(info.getStartPrice() + "-" + info.getEndPrice() + ",");
                            } else {
                                nameList.append(info.getName() + ",");
                            }
                            idList.append(info.getId() + ",");
                        } else {
                            if (TextUtils.isEmpty(info.getName())) {
                                nameList.append(info.getStartPrice() + "-" + info.getEndPrice() + "|");
                            } else {
                                nameList.append(info.getName() + "|");
                            }
                            idList.append(info.getId() + "|");
                        }
                    } else {
                        // A custom price (type 3) bypasses the buffers and becomes its own type 4
                        // row under 价格, carrying the start and end prices. Entries rebuilt by
                        // parseFilterList have no name, so their label falls back to the start-end
                        // text.
                        if (!TextUtils.isEmpty(info.getName())) {
                            FilterInfo filterInfo = new FilterInfo("", info.getName(), 4, "价格", -1, info.getStartPrice(), info.getEndPrice());
                            filterInfoList.add(filterInfo);
                        } else {
                            FilterInfo filterInfo = new FilterInfo("", info.getStartPrice() + "-" + info.getEndPrice(), 4, "价格", -1, info.getStartPrice(), info.getEndPrice());
                            filterInfoList.add(filterInfo);
                        }
                    }
                }

                // The trailing separator is cut off. For example, outside sale mode, sizes S and M
                // with ids 11 and 12 become names S|M and ids 11|12 in one type 1 row under 尺码.
                // Sale mode only separates price (type 2) from everything else (type 1), while
                // normal mode also gives brands type 3 and shipping origins type 5.
                if (filterSettingType == FilterSettingType.SALE_TYPE.getType()) {    //大促筛选
                    // A facet whose list is empty, or holds only a custom price, adds no combined
                    // row.
                    if (idList.length() > 0 && nameList.length() > 0) {
                        if ("价格".equals(key)) {
                            FilterInfo filterInfo = new FilterInfo(idList.substring(0, idList.length() - 1), nameList.substring(0, nameList.length() - 1), 2, "价格", -1, "", "");
                            filterInfoList.add(filterInfo);
                        } else {
                            FilterInfo filterInfo = new FilterInfo(idList.substring(0, idList.length() - 1), nameList.substring(0, nameList.length() - 1), 1, key + "", -1, "", "");
                            filterInfoList.add(filterInfo);
                        }
                    }
                } else {
                    if (idList.length() > 0 && nameList.length() > 0) {
                        if ("价格".equals(key)) {
                            FilterInfo filterInfo = new FilterInfo(idList.substring(0, idList.length() - 1), nameList.substring(0, nameList.length() - 1), 2, "价格", -1, "", "");
                            filterInfoList.add(filterInfo);
                        } else if ("品牌".equals(key)) {
                            FilterInfo filterInfo = new FilterInfo(idList.substring(0, idList.length() - 1), nameList.substring(0, nameList.length() - 1), 3, "品牌", -1, "", "");
                            filterInfoList.add(filterInfo);
                        } else if ("发货地".equals(key)) {
                            FilterInfo filterInfo = new FilterInfo(idList.substring(0, idList.length() - 1), nameList.substring(0, nameList.length() - 1), 5, "发货地", -1, "", "");
                            filterInfoList.add(filterInfo);
                        } else {
                            FilterInfo filterInfo = new FilterInfo(idList.substring(0, idList.length() - 1), nameList.substring(0, nameList.length() - 1), 1, key + "", -1, "", "");
                            filterInfoList.add(filterInfo);
                        }
                    }
                }
            }
        }
        // Rows are appended to the caller's list, so rows already in it stay unless the caller
        // clears it first.
        mIFilterview.showFilterList(filterInfoList);
    }

    @Override
    public void parseFilterList(ArrayList<FilterInfo> filterList, LinkedHashMap<String, BrandCatalogsInfo.CatalogInfo> selectedCategories, LinkedHashMap<String, List<AttributesInfo>> selectedOthers) {
        String firstCatId = "";
        String firstCatName = "";
        // Reverses buildFilterList: each row's parentId becomes the map key again, and a later row
        // with the same parentId replaces an earlier one.
        for (int i = 0; i < filterList.size(); i++) {
            // firstCatId and firstCatName end up holding the last type 0 row in the list, and they
            // stay empty when there is none.
            if (filterList.get(i).type == 0) {            //分类
                firstCatId = filterList.get(i).id;
                firstCatName = filterList.get(i).name;
                BrandCatalogsInfo catalogsInfo = new BrandCatalogsInfo();
                BrandCatalogsInfo.CatalogInfo catalogInfo = catalogsInfo.createCatalogInfo();
                catalogInfo.setCatalogId(firstCatId);
                catalogInfo.setCatalogName(firstCatName);
                catalogInfo.setLevel(filterList.get(i).level);
                selectedCategories.put(filterList.get(i).parentId, catalogInfo);
            } else if (filterList.get(i).type == 4) {//价格
                AttributesInfo selectedIPriceAttr = new AttributesInfo();
                List<AttributesInfo> priceAttrList = new ArrayList<AttributesInfo>();
                selectedIPriceAttr.setStartPrice(filterList.get(i).startPrice);
                selectedIPriceAttr.setEndPrice(filterList.get(i).endPrice);
                selectedIPriceAttr.setType(3);
                priceAttrList.add(selectedIPriceAttr);
                selectedOthers.put(filterList.get(i).parentId, priceAttrList);
            } else {
                // Every other row type, including 2, 3 and 5, is rebuilt by
                // IFilterUtils.buildAttributes from the row and its type.
                selectedOthers.put(filterList.get(i).parentId, IFilterUtils.buildAttributes(filterList.get(i), filterList.get(i).type));
            }
        }
        mIFilterview.showFilterData(selectedCategories, selectedOthers, firstCatId, firstCatName);
    }

    @Override
    public void hideFilterView() {
        mIFilterview.dismissFilterView();
    }

    @Override
    public List<BrandAllInfo> createDefaultFilters() {
        // Returns four placeholder facets, price, size, color and shipping origin, each holding a
        // single 全部 attribute. The org.json parser accepts the single-quoted literal.
        List<BrandAllInfo> bFacetsList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject("{'attrFacets':[{'facetDisplay':'价格'},{'facetDisplay':'尺码'},{'facetDisplay':'颜色'},{'facetDisplay':'发货地'}]}");
            JSONArray jsonArray = jsonObject.getJSONArray("attrFacets");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                BrandAllInfo brandAllInfo = new BrandAllInfo();
                brandAllInfo.setFacetDisplay(o.optString("facetDisplay", ""));

                List<AttributesInfo> attList = new ArrayList<>();
                for (int j = 0; j < 1; j++) {
                    AttributesInfo attributesInfo = brandAllInfo.createAttributesInfo();
                    attributesInfo.setName("全部");
                    attList.add(attributesInfo);

                }
                brandAllInfo.setAttList(attList);
                bFacetsList.add(brandAllInfo);
            }
        } catch (JSONException e) {
            // On a parse failure, the facets built so far are returned.
            e.printStackTrace();
        }

        return bFacetsList;
    }

    @Override
    public List<BrandCatalogsInfo.CatalogInfo> parseCatalogFilters(SalesGoodsFilterInfo salesGoodsFilterInfo) {
        BrandCatalogsInfo brandCatalogsInfo;
        BrandCatalogsInfo.CatalogInfo catalogInfo = null;
        List<BrandCatalogsInfo.CatalogInfo> catalogList = null;
        // Only entities named 分类 contribute. Each one starts a fresh list of level 1 catalogs
        // carrying id, name and goods count. The returned list therefore belongs to the last such
        // entity, and it is null when there is none.
        for (SalesGoodsFilterInfo.FilterListEntity entity : salesGoodsFilterInfo.getFilterList()) {         //分类
            if (entity.getTypeName().equals("分类")) {
                brandCatalogsInfo = new BrandCatalogsInfo();
                catalogList = new ArrayList<BrandCatalogsInfo.CatalogInfo>();
                for (SalesGoodsFilterInfo.FilterListEntity.FilterItemListEntity attributesInfo : entity.getFilterItemList()) {
                    catalogInfo = brandCatalogsInfo.createCatalogInfo();
                    catalogInfo.setLevel(1);            //一级分类
                    catalogInfo.setCatalogId(attributesInfo.getFilterItemId());
                    catalogInfo.setCatalogName(attributesInfo.getFilterItemName());
                    catalogInfo.setItemCount(attributesInfo.getGoodsNum());
                    catalogList.add(catalogInfo);
                }
                if (catalogInfo != null) {
                    catalogInfo.setCatalogList(catalogList);
                    catalogList.add(catalogInfo);
                }
            }
        }
        return catalogList;
    }

    @Override
    public List<BrandAllInfo> parseAttributeFilters(SalesGoodsFilterInfo salesGoodsFilterInfo) {
        // Each entity not named 分类 becomes one facet whose display and type are both the entity's
        // type name. It gets one attribute per item, holding id, name and goods count. Because the
        // facet type equals the type name, toggleFilterSelection's PRICE, BRAND and DELIVER
        // branches apply only when the type name is exactly one of those words.
        List<BrandAllInfo> brandInfoList = new ArrayList<BrandAllInfo>();
        AttributesInfo attributesInfo;
        BrandAllInfo brandAllInfo;
        List<AttributesInfo> attributeList = null;
        for (SalesGoodsFilterInfo.FilterListEntity entity : salesGoodsFilterInfo.getFilterList()) {
            brandAllInfo = new BrandAllInfo();
            attributeList = new ArrayList<AttributesInfo>();
            if (!entity.getTypeName().equals("分类")) {
                for (SalesGoodsFilterInfo.FilterListEntity.FilterItemListEntity entity2 : entity.getFilterItemList()) {
                    attributesInfo = brandAllInfo.createAttributesInfo();
                    attributesInfo.setId(entity2.getFilterItemId());
                    attributesInfo.setName(entity2.getFilterItemName());
                    attributesInfo.setItemCount(entity2.getGoodsNum());
                    attributeList.add(attributesInfo);
                }
                brandAllInfo.setFacetDisplay(entity.getTypeName());
                brandAllInfo.setFacetType(entity.getTypeName());
                brandAllInfo.setAttList(attributeList);
                brandInfoList.add(brandAllInfo);
            }
        }
        return brandInfoList;
    }

    @Override
    public Map<String, String> buildSaleParams(String activityId, LinkedHashMap<String, List<AttributesInfo>> selectedMap, String firstCategoryId, String sP, String eP) {
        // The price bounds are stored, but the map built here does not carry them.
        sPrices = sP;
        ePrices = eP;
        Map<String, String> params = new HashMap<String, String>();
        params.put("activityId", activityId);
        // filterIds puts the first category id ahead of the joined selected ids, separated by a
        // comma. It uses either value alone when the other is empty, and it is omitted when both
        // are empty.
        if (!TextUtils.isEmpty(IFilterUtils.joinAllIds(selectedMap))) {
            params.put("filterIds", TextUtils.isEmpty(firstCategoryId) ? IFilterUtils.joinAllIds(selectedMap) : firstCategoryId + "," + IFilterUtils.joinAllIds(selectedMap));
        } else if (!TextUtils.isEmpty(firstCategoryId)) {
            params.put("filterIds", firstCategoryId);
        }

        return params;
    }

    @Override
    public Map<String, String> buildGoodsParams(int type, String keyword, String categoryId, LinkedHashMap<String, List<AttributesInfo>> selectedMap, String sP, String eP) {
        sPrices = sP;
        ePrices = eP;

        Map<String, String> params = new HashMap<String, String>();
        // Types 3 and 4 go to the search attribute endpoint in the model, so only they send the
        // keyword as kw.
        if (type == 3 || type == 4) {               //搜索属性列表需要传的参数
            params.put("kw", keyword);
        }

        //分类
        params.put("catId", categoryId);
        //品牌
        params.put("bId", IFilterUtils.joinBrandIds(selectedMap));
        //筛选项
        params.put("filter", IFilterUtils.joinOtherFilters(selectedMap));
        //价格
        params.put("fPrice", buildPriceParam(selectedMap));
        //自定义价格
        params.put("sPrice", sPrices);
        params.put("ePrice", ePrices);
        //发货地
        params.put("dId", IFilterUtils.joinShippingIds(selectedMap));
        params.put("v", "2.0");
        return params;
    }

    @Override
    public Map<String, String> buildBrandParams(String brandId, String categoryId, LinkedHashMap<String, List<AttributesInfo>> selectedMap, String sP, String eP) {
        sPrices = sP;
        ePrices = eP;

        // Same scheme as buildGoodsParams, but the brand is fixed by brandId instead of taken from
        // the selected brands, and no keyword is sent. fPrice is again built before the custom
        // bounds are read.
        Map<String, String> params = new HashMap<String, String>();
        //品牌
        params.put("bId", brandId);
        //分类
        params.put("catId", categoryId);
        //价格
        params.put("fPrice", buildPriceParam(selectedMap));
        //自定义价格
        params.put("sPrice", sPrices);
        params.put("ePrice", ePrices);
        //筛选项
        params.put("filter", IFilterUtils.joinOtherFilters(selectedMap));
        //发货地
        params.put("dId", IFilterUtils.joinShippingIds(selectedMap));

        params.put("v", "2.0");
        return params;
    }

    @Override
    public void trackFilterClick(Context context, String attName) {
        // Facet names map to fixed tracking event keys, and any other name sends nothing.
        if (attName.equals("价格")) {
            GoodsListTracker.track(context, "goodlist_classfly_price");
        } else if (attName.equals("尺码")) {
            GoodsListTracker.track(context, "goodlist_classfly_size");
        } else if (attName.equals("颜色")) {
            GoodsListTracker.track(context, "goodlist_classfly_color");
        } else if (attName.equals("发货地")) {
            GoodsListTracker.track(context, "goodlist_classfly_deriver");
        } else if (attName.equals("品牌")) {
            GoodsListTracker.track(context, "goodlist_classfly_brand");
        }
    }

    @Override
    public void selectAttribute(GoodsListNewFilterAttributeAdapter attributeAdapter, List<BrandAllInfo> bFacetsList, boolean allSelected, int attributePosition) {
        // Clears one checked flag per facet in bFacetsList, so the adapter's state list must be at
        // least that long. Then only the clicked position is set, and allSelected true means the
        // click unchecks it.
        for (int i = 0; i < bFacetsList.size(); i++) {
            attributeAdapter.getCheckedStates().set(i, false);
        }

        //更新checked
        attributeAdapter.getCheckedStates().set(attributePosition, !allSelected);

        if (allSelected) {
            mIFilterview.attributeUnchecked(attributePosition);
        } else {
            mIFilterview.attributeChecked(attributePosition);
        }
    }

    private String buildPriceParam(Map<String, List<AttributesInfo>> seletedMap) {
        // A null or empty map means no preset price.
        if (seletedMap == null || seletedMap.size() <= 0) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        for (String key : seletedMap.keySet()) {
            // Only the 价格 key is used. With presets selected, the joined ids, say J, get a
            // semicolon appended, which is cut off again below, so the result is J itself.
            if ("价格".equals(key)) {
                // The first entry decides the case. A custom price (type 3) moves its start and
                // end into sPrices and ePrices and returns an empty string at once.
                if (seletedMap.get(key).get(0).getType() != 3) {
                    sb.append(IFilterUtils.joinIdsWithPipe(seletedMap.get(key)) + ";");
                } else {
                    sPrices = seletedMap.get(key).get(0).getStartPrice();
                    ePrices = seletedMap.get(key).get(0).getEndPrice();
                    return "";
                }
            }
        }
        if (sb.length() > 0 && sb.toString().endsWith(";")) {
            return sb.substring(0, sb.length() - 1);
        }

        return "";
    }
}
