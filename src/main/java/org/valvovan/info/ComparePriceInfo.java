package org.valvovan.info;

import java.io.Serializable;

/**
 * 比价: the price comparison a goods of the old screens carries (GoodsInfo).
 */
public class ComparePriceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
