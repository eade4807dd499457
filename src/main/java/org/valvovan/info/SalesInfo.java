package org.valvovan.info;

/**
 * One sale (topic) of a home channel (/cx/getActList.shtml), with the page count of its list.
 * content_type: 0 native goods list, 1 web page at urlH5.
 */
public class SalesInfo extends com.valvovan.app.basexiu.bean.SalesInfo {
}
