/*
 * Converts filter selections between in-memory lists of AttributesInfo and the id strings built
 * for requests, and builds the row buttons that show selections. Selections live in a
 * LinkedHashMap from a facet name such as "品牌" or "发货地" to its attribute list. buildAttributes
 * fills those lists from a FilterInfo, removeById and syncAllOption prune them, and the join
 * methods flatten them into comma-, pipe- or semicolon-separated ids in the map's insertion order.
 * The button helpers are instance methods reached through getInstance; all the rest are static.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.iFilterUtils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandAllInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.AttributesInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.FilterSettingType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class IFilterUtils {

    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static IFilterUtils iFilterUtils = new IFilterUtils();

    public static IFilterUtils getInstance() {
        return iFilterUtils;
    }

    /**
     * 判断 attributesInfo 列表中是否包含 参数id对应的元素
     *
     * @param attributesInfos 属性列表
     * @param id 判断的属性id
     * @return attributesInfos 列表中的元素是否有和 参数id相同的
     */
    public static boolean containsId(List<AttributesInfo> attributesInfos, String id) {
        // A null list yields false. equals is called on each element's id, so those ids must be
        // non-null, while a null id argument simply never matches.
        if (attributesInfos != null) {
            for (AttributesInfo attr : attributesInfos) {
                if (attr.getId().equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 删除attributesInfos中的元素  参数id对应的元素
     *
     * @param attributesInfos 属性列表
     * @param id 要删除的属性id
     */
    public static void removeById(List<AttributesInfo> attributesInfos, String id) {
        // Only the first element with a matching id is removed, so later duplicates stay. A null
        // or empty list, or no match, leaves the list unchanged.
        if (attributesInfos != null && attributesInfos.size() > 0) {
            int removeIndex = -1;
            boolean isContains = false;

            for (int i = 0; i < attributesInfos.size(); i++) {
                if (attributesInfos.get(i).getId().equals(id)) {
                    isContains = true;
                    removeIndex = i;
                    break;
                }
            }

            if (isContains) {
                // removeIndex is an int, so this is remove by position, not remove(Object).
                attributesInfos.remove(removeIndex);
            }
        }
    }

    /**
     * 同步全部品牌和分类的按钮选项
     *
     * @param filterSettingInfo
     * @param brandAll
     * @param i
     * @param j
     */
    public static void syncAllOption(LinkedHashMap<String, List<AttributesInfo>> filterSettingInfo, List<BrandAllInfo> brandAll, int i, int j) {
        // i picks the facet in brandAll and j the tapped option; that facet's selection list is
        // looked up in filterSettingInfo by its getFacetDisplay name. Example: with options 全部, A,
        // B, tapping "全部" removes A's and B's ids from that list, while tapping A removes the "全部"
        // option's id. This method only removes ids and never adds the tapped one.
        if (filterSettingInfo != null && filterSettingInfo.size() > 0) {

            if (brandAll.get(i).getAttList().get(j).getName().equals("全部")) {
                // 选中“全部”时，移除除“全部”以外的已选条件
                for (AttributesInfo att : brandAll.get(i).getAttList()) {
                    if (att.getName().equals("全部")) {
                        continue;
                    } else {
                        // 移除已存在的过滤条件集合
                        removeById(filterSettingInfo.get(brandAll.get(i).getFacetDisplay()), att.getId());
                    }
                }

            } else {
                // 移除全部选择属性节点
                if (!brandAll.get(i).getAttList().get(j).getName().equals("全部")) {
                    for (AttributesInfo att : brandAll.get(i).getAttList()) {
                        if (att.getName().equals("全部")) {
                            // removeById ignores a null list, so a facet with no entry in the map
                            // is skipped.
                            removeById(filterSettingInfo.get(brandAll.get(i).getFacetDisplay()), att.getId());
                        }
                    }

                }
            }

        }
    }

    /**
     * 将筛选信息中以“|”分隔的id和名称拆分为属性列表，id为空时返回null
     */
    public static List<AttributesInfo> buildAttributes(FilterInfo filterInfo,int filterInfoType) {
        // Stays null when id is empty, so callers get null rather than an empty list.
        List<AttributesInfo> attributesInfos = null;

        // The multi-value path needs a "|" after the first character in both id and name. Each "|"
        // becomes "," before splitting, so a comma already in either string also splits. Example:
        // id "12|34", name "Red|Blue" gives (12, Red) and (34, Blue). Names are read at the same
        // index as ids, so name must split into at least as many parts.
        if (filterInfo.id.indexOf("|") > 0 && filterInfo.name.indexOf("|") > 0) {
            attributesInfos = new ArrayList<AttributesInfo>();
            String[] ids = filterInfo.id.replace("|", ",").split(",");
            String[] names = filterInfo.name.replace("|", ",").split(",");

            for (int i = 0; i < ids.length; i++) {
                AttributesInfo attributesInfo = new AttributesInfo();
                attributesInfo.setId(ids[i]);
                attributesInfo.setName(names[i]);
                // Sale-list entries get type 4 instead of the default 2.
                if (filterInfoType == FilterSettingType.FILTER_TYPE_SALE_LIST) {
                    attributesInfo.setType(4);
                }
                attributesInfos.add(attributesInfo);
            }

        } else if (filterInfo.id.length() > 0) {
            attributesInfos = new ArrayList<AttributesInfo>();
            AttributesInfo attributesInfo = new AttributesInfo();
            attributesInfo.setId(filterInfo.id);
            attributesInfo.setName(filterInfo.name);
            if (filterInfoType == FilterSettingType.FILTER_TYPE_SALE_LIST) {
                attributesInfo.setType(4);
            }
            attributesInfos.add(attributesInfo);
        }

        return attributesInfos;
    }

    /**
     * 遍历分类、品牌、价格、尺码、颜色、发货地Map、返回拼接成字符串
     *
     * @param mCurrentSettingMap
     * @return
     */
    public static String joinAllIds(LinkedHashMap<String, List<AttributesInfo>> mCurrentSettingMap) {

        // 构造筛选原始数据
        if (mCurrentSettingMap != null && mCurrentSettingMap.size() > 0) {
            StringBuffer allIDS = new StringBuffer();

            Set<String> keys = mCurrentSettingMap.keySet();
            for (String key : keys) {
                if ("分类".equals(key) || "品牌".equals(key) || "价格".equals(key) || "尺码".equals(key) || "颜色".equals(key) || "发货地".equals(key)) {
                    allIDS.append(joinIdsWithComma(mCurrentSettingMap.get(key)) + ",");
                }
            }

            // When no listed key is present, nothing was appended and "" is returned.
            if (allIDS.length() > 0) {
                String ids = allIDS.substring(0, allIDS.length() - 1);
                return ids;
            }

        }
        return "";
    }

    /**
     * 遍历除去品牌、价格、发货地Map、返回拼接成字符串
     *
     * @param mCurrentSettingMap
     * @return
     */
    public static String joinOtherFilters(LinkedHashMap<String, List<AttributesInfo>> mCurrentSettingMap) {

        // 构造筛选原始数据
        if (mCurrentSettingMap != null && mCurrentSettingMap.size() > 0) {

            StringBuffer allIDS = new StringBuffer();

            Set<String> keys = mCurrentSettingMap.keySet();
            for (String key : keys) {
                // Brand, price and shipping facets are skipped. Every other key, including 分类, 尺码
                // and 颜色, adds its pipe-joined ids, and groups are separated by ";". Example:
                // {分类:[1,2], 品牌:[7], 颜色:[3]} gives "1|2;3".
                if ("品牌".equals(key) || "价格".equals(key) || "发货地".equals(key)) {
                    continue;
                }
                allIDS.append(joinIdsWithPipe(mCurrentSettingMap.get(key)) + ";");
            }

            // Every append ends in ";", so once anything is appended the suffix check holds and
            // one trailing ";" is cut.
            if (allIDS.length() > 0 && allIDS.toString().endsWith(";")) {
                String ids = allIDS.substring(0, allIDS.length() - 1);
                return ids;
            }

        }
        return "";
    }

    /**
     * 遍历品牌Map、返回拼接成字符串
     *
     * @param mCurrentSettingMap
     * @return
     */
    public static String joinBrandIds(LinkedHashMap<String, List<AttributesInfo>> mCurrentSettingMap) {

        // 构造筛选原始数据
        if (mCurrentSettingMap != null && mCurrentSettingMap.size() > 0) {
            StringBuffer allIDS = new StringBuffer();
            Set<String> keys = mCurrentSettingMap.keySet();
            for (String key : keys) {
                // Only the "品牌" key contributes, and a map holds each key once, so the result is
                // that list's pipe-joined ids: [7,8] gives "7|8".
                if ("品牌".equals(key)) {
                    allIDS.append(joinIdsWithPipe(mCurrentSettingMap.get(key)) + ";");
                }
            }

            if (allIDS.length() > 0 && allIDS.toString().endsWith(";")) {
                String ids = allIDS.substring(0, allIDS.length() - 1);
                return ids;
            }

        }
        return "";
    }


    /**
     * 遍历发货地Map、返回拼接成字符串
     *
     * @param mCurrentSettingMap
     * @return
     */
    public static String joinShippingIds(LinkedHashMap<String, List<AttributesInfo>> mCurrentSettingMap) {

        // 构造筛选原始数据
        if (mCurrentSettingMap != null && mCurrentSettingMap.size() > 0) {
            StringBuffer allIDS = new StringBuffer();
            Set<String> keys = mCurrentSettingMap.keySet();
            for (String key : keys) {
                // Same shape as joinBrandIds, applied to the "发货地" key only.
                if ("发货地".equals(key)) {
                    allIDS.append(joinIdsWithPipe(mCurrentSettingMap.get(key)) + ";");
                }
            }

            if (allIDS.length() > 0 && allIDS.toString().endsWith(";")) {
                String ids = allIDS.substring(0, allIDS.length() - 1);
                return ids;
            }

        }
        return "";
    }

    /**
     * 根据attributesInfos拼出  id|id|id
     *
     * @param attributesInfos
     * @return
     */
    public static String joinIdsWithPipe(List<AttributesInfo> attributesInfos) {
        // Example: ids [1,2,3] give "1|2|3"; a null or empty list gives "". String concatenation
        // turns a null id into the text "null".
        if (attributesInfos != null) {
            StringBuffer ids = new StringBuffer();
            for (AttributesInfo att : attributesInfos) {
                ids.append(att.getId() + "|");
            }

            if (ids.length() > 0) {
                return ids.substring(0, ids.length() - 1);
            }
        }
        return "";
    }

    /**
     * 根据attributesInfos拼出  id,id,id
     *
     * @param attributesInfos
     * @return
     */
    private static String joinIdsWithComma(List<AttributesInfo> attributesInfos) {
        // Same as joinIdsWithPipe but with "," as separator; joinAllIds is its caller.
        if (attributesInfos != null) {
            StringBuffer ids = new StringBuffer();
            for (AttributesInfo att : attributesInfos) {
                ids.append(att.getId() + ",");
            }
            if (ids.length() > 0) {
                return ids.substring(0, ids.length() - 1);
            }
        }
        return "";
    }

    /**
     * 添加筛选显示的按钮对象
     *
     * @param activity
     * @param name 显示的名称
     */
    public View addFilterButton(Activity activity, String name, int index, int type,LinearLayout linearLayout) {
       // Passes all arguments straight through, so adding behaves exactly like inserting: a child
       // already at index - 1 is replaced.
       return createFilterButton(activity, name, index, type,linearLayout);
    }

    /**
     * 插入筛选显示的按钮对象
     *
     * @param activity
     * @param name 显示的名称
     */
    public View insertFilterButton(Activity activity, String name, int index, int type,LinearLayout linearLayout) {
        // Identical to addFilterButton; both end in createFilterButton.
        return createFilterButton(activity, name, index, type,linearLayout);
    }

    /**
     * index is 1-based: both the view id and the child position are index - 1, so index 1 targets
     * the first child. The inflated outer view, not the inner Button, is added and returned.
     */
    private View createFilterButton(Activity activity, String name, int index, int type,LinearLayout linearLayout) {
        Button tempFilterButton;
        View tempFilterButtonSm;
        View filterButtonView = LayoutInflater.from(activity).inflate(R.layout.shopping_guide_goods_filter_select_layout, null);

        // Setting the id to index - 1 makes it equal to the view's position in linearLayout.
        filterButtonView.setId(index - 1);
        tempFilterButtonSm = filterButtonView;
        tempFilterButton = (Button) filterButtonView.findViewById(R.id.goods_filter_select_text);

        tempFilterButton.setText(name);
        LinearLayout.LayoutParams linearParams;
        int screenWidth = SHelper.getScreenWidth(activity);
        // Category and sale-list buttons take a third of the screen width and all others a fifth,
        // whatever the name length. On a 1080 px screen that is 360 or 216 px.
        if (type == FilterSettingType.CATAGAREY_TYPE.getType() || type == FilterSettingType.SALE_TYPE.getType()) {
            linearParams = new LinearLayout.LayoutParams(screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            if (name.length() <= 2) {
                linearParams = new LinearLayout.LayoutParams(screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
            } else {
                linearParams = new LinearLayout.LayoutParams(screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        }
        // A 10 dp right margin, converted to pixels for this activity's density.
        linearParams.rightMargin = SHelper.dip2px(activity, 10.0f);

        // 删除插入点的按钮
        if (linearLayout.getChildAt(index - 1) != null) {
            linearLayout.removeViewAt(index - 1);
        }
        // 添加按钮
        linearLayout.addView(tempFilterButtonSm, index - 1, linearParams);
        return tempFilterButtonSm;
    }

}
