/*
 * Shows a full-screen product filter panel. It sizes itself from the display, inflates its layout,
 * binds views with ButterKnife and fills three-column option grids for price, brand, color, size
 * and fhd from the supplied data bean. It also builds one extra grid per key of the bean's attrs
 * JSON. In each grid the click listener highlights a single option, remembers its position in an
 * index field and records the raw option string in chooseMap under a fixed key. Picking a price
 * range fills the two price fields, and typing in either field drops the picked range. Confirm
 * merges attribute choices and typed prices into chooseMap, passes it to OnScreenConfirmListener
 * and dismisses; reset clears every choice and re-runs showData.
 */
package com.valvovan.project.app.search.view;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.vondear.rxtool.RxImageTool;
import com.valvovan.project.app.R;
import com.valvovan.project.app.search.adapter.ScreenItemListAdapter;
import com.valvovan.project.app.search.data.ProductSearchListData;
import com.valvovan.project.app.tools.LogUtils;
import com.valvovan.project.app.view.GridItemDecoration;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Popup holding all filter state itself: index fields for highlighted cells, chooseMap for the
 * values that are reported, and attrChooseIndexMap for the dynamic attribute sections.
 */
public class GoodsScreenPopupWindow extends PopupWindow {

  /**
   * ButterKnife.bind in the constructors fills these fields from the inflated layout, so no view
   * may be touched before that call; this is why initPriceEdit and showData run after it.
   */
  @BindView(R.id.ll_content)
  LinearLayout llContent;
  @BindView(R.id.ll_space)
  LinearLayout llSpace;
  @BindView(R.id.rl_category)
  RelativeLayout rlCategory;
  @BindView(R.id.tv_category_choose)
  TextView tvCategoryChoose;
  @BindView(R.id.iv_category_arrow)
  ImageView ivCategoryArrow;
  @BindView(R.id.recyclerView_category)
  RecyclerView recyclerViewCategory;
  /**
   * First price field; it receives the part of a chosen range before the dash and is read as the
   * lower bound on confirm.
   */
  @BindView(R.id.et_zdj)
  EditText etZdj;
  /**
   * Second price field; it receives the part after the dash and is read as the upper bound on
   * confirm.
   */
  @BindView(R.id.et_zgj)
  EditText etZgj;
  @BindView(R.id.recyclerView_price) RecyclerView recyclerViewPrice;
  @BindView(R.id.rl_brand)
  RelativeLayout rlBrand;
  @BindView(R.id.tv_brand_choose)
  TextView tvBrandChoose;
  @BindView(R.id.iv_brand_arrow)
  ImageView ivBrandArrow;
  @BindView(R.id.recyclerView_brand)
  RecyclerView recyclerViewBrand;
  @BindView(R.id.rl_color)
  RelativeLayout rlColor;
  @BindView(R.id.tv_color_choose)
  TextView tvColorChoose;
  @BindView(R.id.iv_color_arrow)
  ImageView ivColorArrow;
  @BindView(R.id.recyclerView_color)
  RecyclerView recyclerViewColor;
  @BindView(R.id.rl_size)
  RelativeLayout rlSize;
  @BindView(R.id.tv_size_choose)
  TextView tvSizeChoose;
  @BindView(R.id.iv_size_arrow)
  ImageView ivSizeArrow;
  @BindView(R.id.recyclerView_size)
  RecyclerView recyclerViewSize;
  @BindView(R.id.rl_fhd)
  RelativeLayout rlFhd;
  @BindView(R.id.tv_fhd_choose)
  TextView tvFhdChoose;
  @BindView(R.id.iv_fhd_arrow)
  ImageView ivFhdArrow;
  @BindView(R.id.recyclerView_fhd)
  RecyclerView recyclerViewFhd;
  @BindView(R.id.ll_item_layout)
  LinearLayout llItemLayout;
  @BindView(R.id.bottom_layout)
  LinearLayout bottomLayout;
  @BindView(R.id.btn_reset)
  Button btnReset;
  @BindView(R.id.btn_confirm)
  Button btnConfirm;
  /**
   * Root view inflated from the popup layout and set as the content view.
   */
  private View view;
  /**
   * Display width in pixels, filled by calWidthAndHeight before setWidth uses it.
   */
  private int mWidth;
  /**
   * Display height minus 20dp in pixels, filled by calWidthAndHeight before setHeight uses it.
   */
  private int mHeight;
  /**
   * Activity used to fetch drawables, colors and the layout inflater for every grid and attribute
   * section.
   */
  private Activity mContext;
  private int select = 0;

  /**
   * Receives chooseMap on confirm; may stay null, in which case confirm only dismisses.
   */
  private OnScreenConfirmListener onScreenConfirmListener;
  /**
   * Source of every option list; when null, as with the one-argument constructor, showData leaves
   * the grids empty.
   */
  private ProductSearchListData.DataBean dataBean;

  /**
   * Values reported on confirm, keyed by the CHOOSE_*_KEY strings; each entry holds the raw option
   * string, including any "@@@" prefix.
   */
  private Map<String, String> chooseMap = new HashMap<>();
  /**
   * Attribute key to the position of the highlighted option in that key's grid; a missing key
   * means nothing is chosen there.
   */
  private Map<String, Integer> attrChooseIndexMap = new HashMap<>();
  /**
   * Map keys under which chooseMap stores each section's choice; only the keys used by the
   * listeners and confirm ever appear in the map.
   */
  private String CHOOSE_PRICE_KEY = "choose_price_key";
  private String CHOOSE_BRAND_KEY = "choose_brand_key";
  private String CHOOSE_CATEGORY_KEY = "choose_category_key";
  private String CHOOSE_COLOR_KEY = "choose_color_key";
  private String CHOOSE_SIZE_KEY = "choose_size_key";
  private String CHOOSE_GROUP_KEY = "choose_group_key";
  private String CHOOSE_FHD_KEY = "choose_fhd_key";
  private String CHOOSE_ATTRS_KEY = "choose_attrs_key";
  /**
   * Adapter position of the highlighted cell in each grid, or -1 when none is highlighted; the
   * click listeners use it to un-highlight the previous cell.
   */
  private int priceChooseIndex = -1, brandChooseIndex = -1, categoryChooseIndex = -1,
      colorChooseIndex = -1, sizeChooseIndex = -1, groupChooseIndex = -1, fhdChooseIndex = -1;
  /**
   * Each adapter is created on the first fill and reused afterwards, so the grid keeps the list it
   * was first built with.
   */
  private ScreenItemListAdapter priceAdapter;
  private ScreenItemListAdapter brandAdapter;
  private ScreenItemListAdapter categoryAdapter;
  private ScreenItemListAdapter colorAdapter;
  private ScreenItemListAdapter sizeAdapter;
  private ScreenItemListAdapter fhdAdapter;
  /**
   * The attrs JSON last passed to setAttrData; confirm reads it to turn stored indices back into
   * option strings.
   */
  private JSONObject attrJsonObject;

  /**
   * Builds the popup without a listener or data; showData then finds dataBean null and fills
   * nothing.
   */
  public GoodsScreenPopupWindow(Activity mContext) {
    super(mContext);
    // Must run before setWidth and setHeight, which read mWidth and mHeight.
    calWidthAndHeight(mContext);
    this.mContext = mContext;
    this.setWidth(mWidth);
    this.setHeight(mHeight);
    this.setBackgroundDrawable(this.mContext.getDrawable(R.color.transparent));
    // Inflated with a null root, so the window size comes from setWidth and setHeight rather than
    // a parent.
    view = LayoutInflater.from(mContext).inflate(R.layout.pop_goods_screen_layout, null);
    this.setContentView(view);
    // Binding has to precede initPriceEdit and showData, which use the bound views.
    ButterKnife.bind(this, view);
    initPriceEdit();
    this.setAnimationStyle(R.style.goods_screen_animstyle);
    showData();
  }

  /**
   * Main constructor: the listener and dataBean are stored before showData so that it can read the
   * data.
   */
  public GoodsScreenPopupWindow(Activity mContext,
      OnScreenConfirmListener onScreenConfirmListener,
      ProductSearchListData.DataBean dataBean) {
    super(mContext);
    calWidthAndHeight(mContext);
    this.mContext = mContext;
    this.onScreenConfirmListener = onScreenConfirmListener;
    this.dataBean = dataBean;
    this.setWidth(mWidth);
    this.setHeight(mHeight);
    this.setBackgroundDrawable(this.mContext.getDrawable(R.color.transparent));
    view = LayoutInflater.from(mContext).inflate(R.layout.pop_goods_screen_layout, null);
    this.setContentView(view);
    ButterKnife.bind(this, view);
    initPriceEdit();
    this.setAnimationStyle(R.style.goods_screen_animstyle);
    showData();
  }

  /**
   * Reads the default display metrics. For example, a 1080 by 1920 pixel screen at density 3 gives
   * a width of 1080 and a height of 1920 - 60 = 1860.
   */
  private void calWidthAndHeight(Context mContext) {
    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

    DisplayMetrics outMetrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(outMetrics);

    mWidth = outMetrics.widthPixels;
    mHeight = outMetrics.heightPixels - RxImageTool.dip2px(20);
  }

  /**
   * Links the typed price fields to the price grid: any edit to either field un-highlights the
   * chosen range and removes its chooseMap entry, so a hand-typed price replaces a preset.
   */
  private void initPriceEdit() {
    etZdj.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs only while a preset is highlighted. The grid listener sets priceChooseIndex to -1
        // before it writes into the fields, so its own setText calls do not trigger this clearing.
        if (priceChooseIndex != -1) {
          ((TextView) recyclerViewPrice.getChildAt(priceChooseIndex)).setBackgroundResource(
              R.drawable.shape_sceen_item_bg);
          ((TextView) recyclerViewPrice.getChildAt(priceChooseIndex)).setTextColor(
              mContext.getResources().getColor(R.color.c_333333));
          priceChooseIndex = -1;
          chooseMap.remove(CHOOSE_PRICE_KEY);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    // Same clearing as the first field, so editing either bound drops the preset.
    etZgj.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (priceChooseIndex != -1) {
          ((TextView) recyclerViewPrice.getChildAt(priceChooseIndex)).setBackgroundResource(
              R.drawable.shape_sceen_item_bg);
          ((TextView) recyclerViewPrice.getChildAt(priceChooseIndex)).setTextColor(
              mContext.getResources().getColor(R.color.c_333333));
          priceChooseIndex = -1;
          chooseMap.remove(CHOOSE_PRICE_KEY);
        }
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * Fills every section from dataBean. Each setter catches its own errors; this catch mainly
   * covers parsing the attrs value into a JSONObject.
   */
  private void showData() {
    try {

      if (dataBean != null) {
        setPricesData(dataBean.getPrices());
        setBrandsData(dataBean.getBrands());
        setColorData(dataBean.getColors());
        setSizeData(dataBean.getTaglias());
        setFhdData(dataBean.getDeliveryRegions());
        if (dataBean.getAttrs() != null) {
          // The attrs value is turned into text and parsed again, so its toString must produce
          // JSON object text.
          setAttrData(new JSONObject(dataBean.getAttrs().toString()));
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unlike the other sections, the price section is never hidden; a null list only skips setup,
   * and an empty list still builds an empty grid.
   */
  private void setPricesData(List<String> pricesData) {
    if (pricesData == null){
      return;
    }
    try {
      // First call builds the adapter, listener, layout manager and decoration. Later calls, such
      // as after reset, only rebind the existing list.
      if (priceAdapter == null) {
        priceAdapter = new ScreenItemListAdapter(mContext, pricesData);
        priceAdapter.setListener(new ScreenItemListAdapter.OnItemClickListener() {
          // The cell is located with getChildAt(index), so the highlight is applied to the grid's
          // child view at the same position as the adapter index.
          @Override public void onItemClick(Object obj, int index) {
            if (priceChooseIndex != -1) {
              ((TextView) recyclerViewPrice.getChildAt(priceChooseIndex)).setBackgroundResource(
                  R.drawable.shape_sceen_item_bg);
              ((TextView) recyclerViewPrice.getChildAt(priceChooseIndex)).setTextColor(
                  mContext.getResources().getColor(R.color.c_333333));
              // Tapping the highlighted range again deselects it and empties both fields; the
              // index is cleared first so the text watcher has nothing to undo.
              if (priceChooseIndex == index) {
                priceChooseIndex = -1;
                chooseMap.remove(CHOOSE_PRICE_KEY);
                etZdj.setText("");
                etZgj.setText("");
              } else {
                ((TextView) recyclerViewPrice.getChildAt(index)).setBackgroundResource(
                    R.drawable.shape_sceen_item_sel_bg);
                ((TextView) recyclerViewPrice.getChildAt(index)).setTextColor(
                    mContext.getResources().getColor(R.color.c_c39a58));
                // Choosing a different range: the old cell was reset above and the new one is
                // highlighted.
                LogUtils.i("商品列表筛选，选中==>>" + pricesData.get(index));
                chooseMap.put(CHOOSE_PRICE_KEY, pricesData.get(index));
                // Cleared before the fields are written so the text watcher does not remove the
                // chooseMap entry just stored; the real index is restored after.
                priceChooseIndex = -1;
                // Splits at the first dash, for example "100-200" fills the fields with "100" and
                // "200". A dash at position 0 or no dash leaves the fields unchanged.
                if (!TextUtils.isEmpty(pricesData.get(index))
                    && pricesData.get(index).indexOf("-") > 0) {
                  etZdj.setText(
                      pricesData.get(index).substring(0, pricesData.get(index).indexOf("-")));
                  etZgj.setText(
                      pricesData.get(index).substring(pricesData.get(index).indexOf("-") + 1));
                  // Moves the cursor to the end of the new text in each field.
                  etZdj.setSelection(etZdj.getText().length());
                  etZgj.setSelection(etZgj.getText().length());
                }
                // Restored only after both setText calls, for the reason given above.
                priceChooseIndex = index;
              }
            } else {
              ((TextView) recyclerViewPrice.getChildAt(index)).setBackgroundResource(
                  R.drawable.shape_sceen_item_sel_bg);
              ((TextView) recyclerViewPrice.getChildAt(index)).setTextColor(
                  mContext.getResources().getColor(R.color.c_c39a58));
              LogUtils.i("商品列表筛选，选中==>>" + pricesData.get(index));
              chooseMap.put(CHOOSE_PRICE_KEY, pricesData.get(index));
              // No range was highlighted before; the same -1 guard protects the new entry from the
              // text watcher.
              priceChooseIndex = -1;
              if (!TextUtils.isEmpty(pricesData.get(index))
                  && pricesData.get(index).indexOf("-") > 0) {
                etZdj.setText(pricesData.get(index).substring(0, pricesData.get(index).indexOf("-")));
                etZgj.setText(
                    pricesData.get(index).substring(pricesData.get(index).indexOf("-") + 1));
                etZdj.setSelection(etZdj.getText().length());
                etZgj.setSelection(etZgj.getText().length());
              }
              priceChooseIndex = index;
            }
          }
        });
        // Three columns with 20dp gaps in both directions; every grid in the panel uses the same
        // setup.
        recyclerViewPrice.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(mContext).setHorizontalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setVerticalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setColorResource(R.color.white).setShowLastLine(false).build();
        recyclerViewPrice.addItemDecoration(gridItemDecoration);
        recyclerViewPrice.setAdapter(priceAdapter);
      } else {
        priceAdapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Hides the category header and grid for a null or empty list; otherwise shows them and wires
   * selection like the brand grid, storing the full entry and labelling the header with the text
   * after "@@@".
   */
  private void setCategorysData(List<String> categorysData) {
    try {
      if (categorysData == null || categorysData.size() == 0) {
        rlCategory.setVisibility(View.GONE);
        recyclerViewCategory.setVisibility(View.GONE);
        return;
      }
      rlCategory.setVisibility(View.VISIBLE);
      recyclerViewCategory.setVisibility(View.VISIBLE);
      if (categoryAdapter == null) {
        categoryAdapter = new ScreenItemListAdapter(mContext, categorysData);
        categoryAdapter.setListener(new ScreenItemListAdapter.OnItemClickListener() {
          @Override public void onItemClick(Object obj, int index) {
            // Un-highlights the previous cell before deciding between deselect and a new choice.
            if (categoryChooseIndex != -1) {
              ((TextView) recyclerViewCategory.getChildAt(categoryChooseIndex)).setBackgroundResource(
                  R.drawable.shape_sceen_item_bg);
              ((TextView) recyclerViewCategory.getChildAt(categoryChooseIndex)).setTextColor(
                  mContext.getResources().getColor(R.color.c_333333));
              if (categoryChooseIndex == index) {
                categoryChooseIndex = -1;
                tvCategoryChoose.setText("全部");
                chooseMap.remove(CHOOSE_CATEGORY_KEY);
              } else {
                ((TextView) recyclerViewCategory.getChildAt(index)).setBackgroundResource(
                    R.drawable.shape_sceen_item_sel_bg);
                ((TextView) recyclerViewCategory.getChildAt(index)).setTextColor(
                    mContext.getResources().getColor(R.color.c_c39a58));
                LogUtils.i("商品列表筛选，选中==>>" + categorysData.get(index));
                tvCategoryChoose.setText(categorysData.get(index)
                    .substring(categorysData.get(index).indexOf("@@@") + 3));
                chooseMap.put(CHOOSE_CATEGORY_KEY, categorysData.get(index));
                categoryChooseIndex = index;
              }
            } else {
              ((TextView) recyclerViewCategory.getChildAt(index)).setBackgroundResource(
                  R.drawable.shape_sceen_item_sel_bg);
              ((TextView) recyclerViewCategory.getChildAt(index)).setTextColor(
                  mContext.getResources().getColor(R.color.c_c39a58));
              LogUtils.i("商品列表筛选，选中==>>" + categorysData.get(index));
              tvCategoryChoose.setText(categorysData.get(index)
                  .substring(categorysData.get(index).indexOf("@@@") + 3));
              chooseMap.put(CHOOSE_CATEGORY_KEY, categorysData.get(index));
              categoryChooseIndex = index;
            }
          }
        });
        recyclerViewCategory.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(mContext).setHorizontalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setVerticalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setColorResource(R.color.white).setShowLastLine(false).build();
        recyclerViewCategory.addItemDecoration(gridItemDecoration);
        recyclerViewCategory.setAdapter(categoryAdapter);
      } else {
        categoryAdapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Hides the brand header and grid for a null or empty list, so a section with no options takes
   * no space.
   */
  private void setBrandsData(List<String> brandsData) {
    try {
      if (brandsData == null || brandsData.size() == 0) {
        rlBrand.setVisibility(View.GONE);
        recyclerViewBrand.setVisibility(View.GONE);
        return;
      }
      rlBrand.setVisibility(View.VISIBLE);
      recyclerViewBrand.setVisibility(View.VISIBLE);
      if (brandAdapter == null) {
        brandAdapter = new ScreenItemListAdapter(mContext, brandsData);
        brandAdapter.setListener(new ScreenItemListAdapter.OnItemClickListener() {
          @Override public void onItemClick(Object obj, int index) {
            // Same single-choice toggle as the other grids: tapping the highlighted cell clears
            // it, tapping another cell moves the highlight.
            if (brandChooseIndex != -1) {
              ((TextView) recyclerViewBrand.getChildAt(brandChooseIndex)).setBackgroundResource(
                  R.drawable.shape_sceen_item_bg);
              ((TextView) recyclerViewBrand.getChildAt(brandChooseIndex)).setTextColor(
                  mContext.getResources().getColor(R.color.c_333333));
              if (brandChooseIndex == index) {
                brandChooseIndex = -1;
                // Deselecting puts back the same default header label that reset uses.
                tvBrandChoose.setText("全部");
                chooseMap.remove(CHOOSE_BRAND_KEY);
              } else {
                ((TextView) recyclerViewBrand.getChildAt(index)).setBackgroundResource(
                    R.drawable.shape_sceen_item_sel_bg);
                ((TextView) recyclerViewBrand.getChildAt(index)).setTextColor(
                    mContext.getResources().getColor(R.color.c_c39a58));
                LogUtils.i("商品列表筛选，选中==>>" + brandsData.get(index));
                // The header shows the text after the first "@@@", for example "12@@@Alpha" is
                // shown as "Alpha", while chooseMap keeps the full "12@@@Alpha".
                tvBrandChoose.setText(
                    brandsData.get(index).substring(brandsData.get(index).indexOf("@@@") + 3));
                chooseMap.put(CHOOSE_BRAND_KEY, brandsData.get(index));
                brandChooseIndex = index;
              }
            } else {
              ((TextView) recyclerViewBrand.getChildAt(index)).setBackgroundResource(
                  R.drawable.shape_sceen_item_sel_bg);
              ((TextView) recyclerViewBrand.getChildAt(index)).setTextColor(
                  mContext.getResources().getColor(R.color.c_c39a58));
              LogUtils.i("商品列表筛选，选中==>>" + brandsData.get(index));
              tvBrandChoose.setText(
                  brandsData.get(index).substring(brandsData.get(index).indexOf("@@@") + 3));
              chooseMap.put(CHOOSE_BRAND_KEY, brandsData.get(index));
              brandChooseIndex = index;
            }
          }
        });
        recyclerViewBrand.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(mContext).setHorizontalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setVerticalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setColorResource(R.color.white).setShowLastLine(false).build();
        recyclerViewBrand.addItemDecoration(gridItemDecoration);
        recyclerViewBrand.setAdapter(brandAdapter);
      } else {
        brandAdapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Color section: hidden for a null or empty list; its header label is the whole option string,
   * with no "@@@" handling.
   */
  private void setColorData(List<String> colorData) {
    try {
      if (colorData == null || colorData.size() == 0) {
        rlColor.setVisibility(View.GONE);
        recyclerViewColor.setVisibility(View.GONE);
        return;
      }
      rlColor.setVisibility(View.VISIBLE);
      recyclerViewColor.setVisibility(View.VISIBLE);
      if (colorAdapter == null) {
        colorAdapter = new ScreenItemListAdapter(mContext, colorData);
        colorAdapter.setListener(new ScreenItemListAdapter.OnItemClickListener() {
          @Override public void onItemClick(Object obj, int index) {
            // Un-highlights the previous color cell, then either deselects it or moves the
            // highlight to the tapped one.
            if (colorChooseIndex != -1) {
              ((TextView) recyclerViewColor.getChildAt(colorChooseIndex)).setBackgroundResource(
                  R.drawable.shape_sceen_item_bg);
              ((TextView) recyclerViewColor.getChildAt(colorChooseIndex)).setTextColor(
                  mContext.getResources().getColor(R.color.c_333333));
              if (colorChooseIndex == index) {
                colorChooseIndex = -1;
                tvColorChoose.setText("全部");
                chooseMap.remove(CHOOSE_COLOR_KEY);
              } else {
                ((TextView) recyclerViewColor.getChildAt(index)).setBackgroundResource(
                    R.drawable.shape_sceen_item_sel_bg);
                ((TextView) recyclerViewColor.getChildAt(index)).setTextColor(
                    mContext.getResources().getColor(R.color.c_c39a58));
                LogUtils.i("商品列表筛选，选中==>>" + colorData.get(index));
                tvColorChoose.setText(colorData.get(index));
                chooseMap.put(CHOOSE_COLOR_KEY, colorData.get(index));
                colorChooseIndex = index;
              }
            } else {
              ((TextView) recyclerViewColor.getChildAt(index)).setBackgroundResource(
                  R.drawable.shape_sceen_item_sel_bg);
              ((TextView) recyclerViewColor.getChildAt(index)).setTextColor(
                  mContext.getResources().getColor(R.color.c_c39a58));
              LogUtils.i("商品列表筛选，选中==>>" + colorData.get(index));
              tvColorChoose.setText(colorData.get(index));
              chooseMap.put(CHOOSE_COLOR_KEY, colorData.get(index));
              colorChooseIndex = index;
            }
          }
        });
        recyclerViewColor.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(mContext).setHorizontalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setVerticalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setColorResource(R.color.white).setShowLastLine(false).build();
        recyclerViewColor.addItemDecoration(gridItemDecoration);
        recyclerViewColor.setAdapter(colorAdapter);
      } else {
        colorAdapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Size section: hidden for a null or empty list, with the whole option string used as both
   * header label and stored value.
   */
  private void setSizeData(List<String> sizeData) {
    try {
      if (sizeData == null || sizeData.size() == 0) {
        rlSize.setVisibility(View.GONE);
        recyclerViewSize.setVisibility(View.GONE);
        return;
      }
      rlSize.setVisibility(View.VISIBLE);
      recyclerViewSize.setVisibility(View.VISIBLE);
      if (sizeAdapter == null) {
        sizeAdapter = new ScreenItemListAdapter(mContext, sizeData);
        sizeAdapter.setListener(new ScreenItemListAdapter.OnItemClickListener() {
          @Override public void onItemClick(Object obj, int index) {
            // Same toggle logic as the color grid, recorded under CHOOSE_SIZE_KEY.
            if (sizeChooseIndex != -1) {
              ((TextView) recyclerViewSize.getChildAt(sizeChooseIndex)).setBackgroundResource(
                  R.drawable.shape_sceen_item_bg);
              ((TextView) recyclerViewSize.getChildAt(sizeChooseIndex)).setTextColor(
                  mContext.getResources().getColor(R.color.c_333333));
              if (sizeChooseIndex == index) {
                sizeChooseIndex = -1;
                tvSizeChoose.setText("全部");
                chooseMap.remove(CHOOSE_SIZE_KEY);
              } else {
                ((TextView) recyclerViewSize.getChildAt(index)).setBackgroundResource(
                    R.drawable.shape_sceen_item_sel_bg);
                ((TextView) recyclerViewSize.getChildAt(index)).setTextColor(
                    mContext.getResources().getColor(R.color.c_c39a58));
                LogUtils.i("商品列表筛选，选中==>>" + sizeData.get(index));
                tvSizeChoose.setText(sizeData.get(index));
                chooseMap.put(CHOOSE_SIZE_KEY, sizeData.get(index));
                sizeChooseIndex = index;
              }
            } else {
              ((TextView) recyclerViewSize.getChildAt(index)).setBackgroundResource(
                  R.drawable.shape_sceen_item_sel_bg);
              ((TextView) recyclerViewSize.getChildAt(index)).setTextColor(
                  mContext.getResources().getColor(R.color.c_c39a58));
              LogUtils.i("商品列表筛选，选中==>>" + sizeData.get(index));
              tvSizeChoose.setText(sizeData.get(index));
              chooseMap.put(CHOOSE_SIZE_KEY, sizeData.get(index));
              sizeChooseIndex = index;
            }
          }
        });
        recyclerViewSize.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(mContext).setHorizontalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setVerticalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setColorResource(R.color.white).setShowLastLine(false).build();
        recyclerViewSize.addItemDecoration(gridItemDecoration);
        recyclerViewSize.setAdapter(sizeAdapter);
      } else {
        sizeAdapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * fhd section: hidden for a null or empty list, with the whole option string used as both label
   * and stored value.
   */
  private void setFhdData(List<String> fhdData) {
    try {
      if (fhdData == null || fhdData.size() == 0) {
        rlFhd.setVisibility(View.GONE);
        recyclerViewFhd.setVisibility(View.GONE);
        return;
      }
      rlFhd.setVisibility(View.VISIBLE);
      recyclerViewFhd.setVisibility(View.VISIBLE);
      if (fhdAdapter == null) {
        fhdAdapter = new ScreenItemListAdapter(mContext, fhdData);
        fhdAdapter.setListener(new ScreenItemListAdapter.OnItemClickListener() {
          @Override public void onItemClick(Object obj, int index) {
            // Same toggle logic as the color grid, recorded under CHOOSE_FHD_KEY.
            if (fhdChooseIndex != -1) {
              ((TextView) recyclerViewFhd.getChildAt(fhdChooseIndex)).setBackgroundResource(
                  R.drawable.shape_sceen_item_bg);
              ((TextView) recyclerViewFhd.getChildAt(fhdChooseIndex)).setTextColor(
                  mContext.getResources().getColor(R.color.c_333333));
              if (fhdChooseIndex == index) {
                fhdChooseIndex = -1;
                tvFhdChoose.setText("全部");
                chooseMap.remove(CHOOSE_FHD_KEY);
              } else {
                ((TextView) recyclerViewFhd.getChildAt(index)).setBackgroundResource(
                    R.drawable.shape_sceen_item_sel_bg);
                ((TextView) recyclerViewFhd.getChildAt(index)).setTextColor(
                    mContext.getResources().getColor(R.color.c_c39a58));
                LogUtils.i("商品列表筛选，选中==>>" + fhdData.get(index));
                tvFhdChoose.setText(fhdData.get(index));
                chooseMap.put(CHOOSE_FHD_KEY, fhdData.get(index));
                fhdChooseIndex = index;
              }
            } else {
              ((TextView) recyclerViewFhd.getChildAt(index)).setBackgroundResource(
                  R.drawable.shape_sceen_item_sel_bg);
              ((TextView) recyclerViewFhd.getChildAt(index)).setTextColor(
                  mContext.getResources().getColor(R.color.c_c39a58));
              LogUtils.i("商品列表筛选，选中==>>" + fhdData.get(index));
              tvFhdChoose.setText(fhdData.get(index));
              chooseMap.put(CHOOSE_FHD_KEY, fhdData.get(index));
              fhdChooseIndex = index;
            }
          }
        });
        recyclerViewFhd.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(mContext).setHorizontalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setVerticalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setColorResource(R.color.white).setShowLastLine(false).build();
        recyclerViewFhd.addItemDecoration(gridItemDecoration);
        recyclerViewFhd.setAdapter(fhdAdapter);
      } else {
        fhdAdapter.notifyDataSetChanged();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds one section per key of the attrs object. The container is emptied first, so a second
   * call, as after reset, rebuilds the sections instead of adding duplicates.
   */
  private void setAttrData(JSONObject attrData) {
    try {
      llItemLayout.removeAllViews();
      if (attrData == null){
        return;
      }
      // Kept so confirm can look up the option string at each stored index.
      attrJsonObject = attrData;
      Iterator<String> iterator = attrJsonObject.keys();
      while (iterator.hasNext()) {
        String key = iterator.next();
        // Each key's value is passed on as JSON array text; a value that is not an array makes
        // optJSONArray return null, and the resulting exception goes to the catch and stops the
        // loop.
        showAttrView(key, attrJsonObject.optJSONArray(key).toString());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Inflates one attribute section: a title row that folds the grid, a label showing the current
   * choice, and a three-column grid parsed from the option text. Empty option text adds nothing.
   */
  private void showAttrView(String key, String options) {
    try {
      if (!TextUtils.isEmpty(options)) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_list_screen_layout, null);
        RelativeLayout rl_title_layout = ((RelativeLayout) itemView.findViewById(R.id.rl_title_layout));
        TextView tv_title_name = ((TextView) itemView.findViewById(R.id.tv_title_name));
        TextView tv_title_choose = ((TextView) itemView.findViewById(R.id.tv_title_choose));
        ImageView iv_title_arrow = ((ImageView) itemView.findViewById(R.id.iv_title_arrow));
        RecyclerView recyclerView_item_layout = ((RecyclerView) itemView.findViewById(R.id.recyclerView_item_layout));
        // Title is the key text after the first "@@@".
        tv_title_name.setText(key.substring(key.indexOf("@@@") + 3));
        // Folds or unfolds this section's grid and swaps the arrow icon to match.
        rl_title_layout.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View view) {
            if (recyclerView_item_layout.getVisibility() == View.VISIBLE) {
              recyclerView_item_layout.setVisibility(View.GONE);
              iv_title_arrow.setImageResource(R.drawable.ic_screen_down);
            } else {
              recyclerView_item_layout.setVisibility(View.VISIBLE);
              iv_title_arrow.setImageResource(R.drawable.ic_screen_up);
            }
          }
        });
        // The option text is parsed by Gson as a JSON array of strings, the same text setAttrData
        // produced from the array.
        final List<String> stringList = new Gson().fromJson(options, new TypeToken<List<String>>() {
        }.getType());
        ScreenItemListAdapter screenItemListAdapter = new ScreenItemListAdapter(mContext, stringList);
        screenItemListAdapter.setListener(new ScreenItemListAdapter.OnItemClickListener<String>() {
          @Override public void onItemClick(String obj, int index) {
            LogUtils.i("商品列表筛选，选中==>>" + stringList.get(index));
            // A stored index means a cell in this section is highlighted; it is reset before the
            // new choice is handled.
            if (attrChooseIndexMap.containsKey(key)) {
              ((TextView) recyclerView_item_layout.getChildAt(
                  attrChooseIndexMap.get(key))).setBackgroundResource(
                  R.drawable.shape_sceen_item_bg);
              ((TextView) recyclerView_item_layout.getChildAt(
                  attrChooseIndexMap.get(key))).setTextColor(
                  mContext.getResources().getColor(R.color.c_333333));
              // The stored Integer is unboxed for this comparison; a match means the highlighted
              // cell was tapped again, so the choice is dropped.
              if (attrChooseIndexMap.get(key) == index) {
                tv_title_choose.setText("全部");
                attrChooseIndexMap.remove(key);
              } else {
                ((TextView) recyclerView_item_layout.getChildAt(index)).setBackgroundResource(
                    R.drawable.shape_sceen_item_sel_bg);
                ((TextView) recyclerView_item_layout.getChildAt(index)).setTextColor(
                    mContext.getResources().getColor(R.color.c_c39a58));
                tv_title_choose.setText(obj.substring(obj.indexOf("@@@") + 3));
                // Only the position is stored here; confirm maps it back to the option string
                // through attrJsonObject.
                attrChooseIndexMap.put(key, index);
              }
            } else {
              ((TextView) recyclerView_item_layout.getChildAt(index)).setBackgroundResource(
                  R.drawable.shape_sceen_item_sel_bg);
              ((TextView) recyclerView_item_layout.getChildAt(index)).setTextColor(
                  mContext.getResources().getColor(R.color.c_c39a58));
              tv_title_choose.setText(obj.substring(obj.indexOf("@@@") + 3));
              attrChooseIndexMap.put(key, index);
            }
          }
        });
        recyclerView_item_layout.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(mContext).setHorizontalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setVerticalSpan(
            Float.valueOf(RxImageTool.dp2px(20))).setColorResource(R.color.white).setShowLastLine(false).build();
        recyclerView_item_layout.addItemDecoration(gridItemDecoration);
        recyclerView_item_layout.setAdapter(screenItemListAdapter);
        // Appended in key iteration order; nothing else tracks these views, so removeAllViews in
        // setAttrData is the only cleanup.
        llItemLayout.addView(itemView);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Single ButterKnife click handler for the empty area, the section headers and the two buttons.
   */
  @OnClick({
      R.id.ll_space, R.id.rl_category, R.id.rl_brand, R.id.rl_color, R.id.rl_size, R.id.rl_fhd,
      R.id.btn_reset, R.id.btn_confirm
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      // Tapping the area outside the panel closes the popup without reporting anything.
      case R.id.ll_space:
        this.dismiss();
        break;
      // Each header toggles its grid between visible and gone and sets the arrow to match.
      case R.id.rl_category:
        if (recyclerViewCategory.getVisibility() == View.VISIBLE) {
          recyclerViewCategory.setVisibility(View.GONE);
          ivCategoryArrow.setImageResource(R.drawable.ic_screen_down);
        } else {
          recyclerViewCategory.setVisibility(View.VISIBLE);
          ivCategoryArrow.setImageResource(R.drawable.ic_screen_up);
        }
        break;
      case R.id.rl_brand:
        if (recyclerViewBrand.getVisibility() == View.VISIBLE) {
          recyclerViewBrand.setVisibility(View.GONE);
          ivBrandArrow.setImageResource(R.drawable.ic_screen_down);
        } else {
          recyclerViewBrand.setVisibility(View.VISIBLE);
          ivBrandArrow.setImageResource(R.drawable.ic_screen_up);
        }
        break;
      case R.id.rl_color:
        if (recyclerViewColor.getVisibility() == View.VISIBLE) {
          recyclerViewColor.setVisibility(View.GONE);
          ivColorArrow.setImageResource(R.drawable.ic_screen_down);
        } else {
          recyclerViewColor.setVisibility(View.VISIBLE);
          ivColorArrow.setImageResource(R.drawable.ic_screen_up);
        }
        break;
      case R.id.rl_size:
        if (recyclerViewSize.getVisibility() == View.VISIBLE) {
          recyclerViewSize.setVisibility(View.GONE);
          ivSizeArrow.setImageResource(R.drawable.ic_screen_down);
        } else {
          recyclerViewSize.setVisibility(View.VISIBLE);
          ivSizeArrow.setImageResource(R.drawable.ic_screen_up);
        }
        break;
      case R.id.rl_fhd:
        if (recyclerViewFhd.getVisibility() == View.VISIBLE) {
          recyclerViewFhd.setVisibility(View.GONE);
          ivFhdArrow.setImageResource(R.drawable.ic_screen_down);
        } else {
          recyclerViewFhd.setVisibility(View.VISIBLE);
          ivFhdArrow.setImageResource(R.drawable.ic_screen_up);
        }
        break;
      case R.id.btn_confirm:
        // Joins the chosen option of each attribute key with "***". For example, keys with chosen
        // indices 0 and 2 over ["a","b"] and ["x","y","z"] give "a***z" after the trailing
        // separator is cut; key order follows the HashMap.
        if (attrChooseIndexMap.size() > 0) {
          StringBuilder attrBuilder = new StringBuilder();
          for (String key : attrChooseIndexMap.keySet()) {
            attrBuilder.append(attrJsonObject.optJSONArray(key).opt(attrChooseIndexMap.get(key)));
            attrBuilder.append("***");
          }
          LogUtils.v("选择的属性项：" + attrBuilder.toString());
          // Cuts off the last "***" so the stored string ends on an option.
          chooseMap.put(CHOOSE_ATTRS_KEY, TextUtils.isEmpty(attrBuilder) ? ""
              : attrBuilder.substring(0, attrBuilder.lastIndexOf("***")));
        } else {
          // No attribute chosen, so any earlier attribute value is dropped.
          chooseMap.remove(CHOOSE_ATTRS_KEY);
        }
        // Typed prices take priority over the grid choice; both fields are parsed with
        // Integer.valueOf, so they are expected to hold integers.
        String minPrice = etZdj.getText().toString();
        String maxPrice = etZgj.getText().toString();
        // Used only when both fields are filled and not both zero; "0" and "0" falls through to
        // the branch below.
        if (!TextUtils.isEmpty(minPrice)
            && !TextUtils.isEmpty(maxPrice)
            && (Integer.valueOf(minPrice) != 0 || Integer.valueOf(maxPrice) != 0)) {
          // Reversed bounds are swapped in the stored value and in the fields, for example 300 and
          // 100 are stored as "100-300".
          if (Integer.valueOf(minPrice) > Integer.valueOf(maxPrice)) {
            chooseMap.put(CHOOSE_PRICE_KEY, maxPrice + "-" + minPrice);
            etZdj.setText(maxPrice);
            etZgj.setText(minPrice);
            etZdj.setSelection(etZdj.getText().length());
            etZgj.setSelection(etZgj.getText().length());
          } else {
            chooseMap.put(CHOOSE_PRICE_KEY, minPrice + "-" + maxPrice);
          }
        } else if (priceChooseIndex == -1) {
          chooseMap.remove(CHOOSE_PRICE_KEY);
        }
        if (onScreenConfirmListener != null) {
          // The listener receives the chooseMap field itself, the same map that later clicks keep
          // changing.
          onScreenConfirmListener.onScreenConfirm(chooseMap);
        }
        this.dismiss();
        break;
      // Clears both maps, both fields and every index, resets the header labels, then re-runs
      // showData. The existing adapters are only rebound, while setAttrData rebuilds the attribute
      // sections from scratch.
      case R.id.btn_reset:
        chooseMap.clear();
        attrChooseIndexMap.clear();
        // Emptying the fields also fires the text watchers, which clear the price highlight if one
        // is set.
        etZdj.setText("");
        etZgj.setText("");
        brandChooseIndex = -1;
        categoryChooseIndex = -1;
        colorChooseIndex = -1;
        sizeChooseIndex = -1;
        fhdChooseIndex = -1;
        tvBrandChoose.setText("全部");
        tvCategoryChoose.setText("全部");
        tvColorChoose.setText("全部");
        tvSizeChoose.setText("全部");
        tvFhdChoose.setText("全部");
        // Child views of each grid are removed before showData rebinds the adapters.
        recyclerViewPrice.removeAllViews();
        recyclerViewCategory.removeAllViews();
        recyclerViewBrand.removeAllViews();
        recyclerViewColor.removeAllViews();
        recyclerViewSize.removeAllViews();
        recyclerViewFhd.removeAllViews();
        showData();
        break;
    }
  }

  /**
   * Sets or replaces the listener that confirm calls.
   */
  public void setOnScreenConfirmListener(OnScreenConfirmListener onScreenConfirmListener) {
    this.onScreenConfirmListener = onScreenConfirmListener;
  }

  /**
   * Callback for the confirm button, given the map keyed by the CHOOSE_*_KEY strings.
   */
  public interface OnScreenConfirmListener {
    void onScreenConfirm(Map<String, String> chooseMap);
  }
}
