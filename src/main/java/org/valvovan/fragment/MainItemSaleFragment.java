package org.valvovan.fragment;

/**
 * 首页_商场 the sale channel (topic id 1): its sales, as every channel shows them.
 */
public class MainItemSaleFragment extends MainItemFragment {
}
