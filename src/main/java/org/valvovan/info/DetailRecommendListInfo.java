/*
 * Serializable wrapper around a single GoodsInfo list; serializing succeeds only if each stored
 * GoodsInfo is serializable too.
 */
package org.valvovan.info;

import java.io.Serializable;
import java.util.List;

public class DetailRecommendListInfo implements Serializable{
	private static final long serialVersionUID = 1L;
		private List<GoodsInfo> detailRecommendList;

		public List<GoodsInfo> getDetailRecommendList() {
			return detailRecommendList;
		}

		public void setDetailRecommendList(List<GoodsInfo> detailRecommendList) {
			this.detailRecommendList = detailRecommendList;
		}
		

}
