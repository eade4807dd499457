package org.valvovan.info;

import java.io.Serializable;

/**
 * 订单: an order of the old order screens (DBHelper.saveOrder takes a list of them).
 */
public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
