/*
 * Holds one page of reviews: brandGoodsCommentList of per-goods reviews, each with CommentAttInfo
 * attributes, and brandCommentList of per-dimension averages. It also holds three satisfaction
 * counters, paging fields and the server result. The get...Info methods return new empty nested
 * objects, not members of the lists. The goods-review list is written through
 * setBrandGoodsCommentInfo and read through getBrandGoodsCommentList.
 */
package org.valvovan.info;

import java.util.List;

/**
 * 品牌点评: one page of the reviews of a brand's (or a goods') goods, the satisfaction counts and
 * the average score of each dimension.
 */
public class BrandReviewListInfo {
	/**
	 * Server result of the request. ResponseInfo is not imported, so this is the type of the same
	 * package.
	 */
	private ResponseInfo responseInfo;
	/**
	 * brandCode and goodsId are stored as given and neither is checked against the other.
	 */
	private String brandCode;
	private String goodsId;
	/**
	 * likeNum, unLike and normalLike are three separate counters; nothing here checks that they
	 * add up to total.
	 */
	private int likeNum;
	private int unLike;
	private int normalLike;
	/**
	 * pageSize and total have setters only, so they are written but not read through this class;
	 * totalPage is the one paging value callers can read.
	 */
	private int pageSize;
	private int total;
	private int totalPage;
	private List<BrandCommentInfo> brandCommentList;
	private List<BrandGoodsCommentInfo> brandGoodsCommentList;

	/**
	 * Returns a new empty review object each time, unrelated to brandGoodsCommentList; the nested
	 * class is static, so it could also be built directly.
	 */
	public BrandGoodsCommentInfo getBrandGoodsCommentInfo() {
		return new BrandGoodsCommentInfo();
	}

	/**
	 * Also a fresh empty object, which is not added to brandCommentList.
	 */
	public BrandCommentInfo getBrandCommentInfo() {
		return new BrandCommentInfo();
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public int getLikeNum() {
		return likeNum;
	}

	public void setLikeNum(int likeNum) {
		this.likeNum = likeNum;
	}

	public int getUnLike() {
		return unLike;
	}

	public void setUnLike(int unLike) {
		this.unLike = unLike;
	}

	public int getNormalLike() {
		return normalLike;
	}

	public void setNormalLike(int normalLike) {
		this.normalLike = normalLike;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	/**
	 * Returns the stored list itself, which stays null until set.
	 */
	public List<BrandCommentInfo> getBrandCommentList() {
		return brandCommentList;
	}

	public void setBrandCommentList(List<BrandCommentInfo> brandCommentList) {
		this.brandCommentList = brandCommentList;
	}

	public List<BrandGoodsCommentInfo> getBrandGoodsCommentList() {
		return brandGoodsCommentList;
	}

	/**
	 * The parameter is the whole list, although the method name ends in Info like the single-item
	 * factory.
	 */
	public void setBrandGoodsCommentInfo(List<BrandGoodsCommentInfo> brandGoodsCommentList) {
		this.brandGoodsCommentList = brandGoodsCommentList;
	}

	/** The average score of one dimension (10 description, 11 quality, 12 like, 13 satisfaction). */
	public static class BrandCommentInfo {
		private int dimensionId;
		/**
		 * The average is kept as text, so a caller that needs a number must parse it and must
		 * allow for null.
		 */
		private String aveNumber;

		public int getDimensionId() {
			return dimensionId;
		}

		public void setDimensionId(int dimensionId) {
			this.dimensionId = dimensionId;
		}

		public String getAveNumber() {
			return aveNumber;
		}

		public void setAveNumber(String aveNumber) {
			this.aveNumber = aveNumber;
		}
	}

	/** One review: the goods reviewed, the reviewer, the text and the shop's last reply. */
	public static class BrandGoodsCommentInfo {
		/**
		 * The review's own score, a string like the dimension averages and parsed by whoever uses
		 * it.
		 */
		private String aveNumber;
		private String commentContent;
		private String commentDate;
		private String lastReplyContent;
		private String prodId;
		private String prodName;
		private String prodImgUrl;
		private String prodColor;
		private String prodSize;
		private String userNick;
		/**
		 * Attributes of the reviewed goods, null when none were set.
		 */
		private List<CommentAttInfo> attList;

		/**
		 * Each call gives a new empty attribute; it is not added to attList.
		 */
		public CommentAttInfo getCommentAttInfo() {
			return new CommentAttInfo();
		}

		public String getAveNumber() {
			return aveNumber;
		}

		public void setAveNumber(String aveNumber) {
			this.aveNumber = aveNumber;
		}

		public String getCommentContent() {
			return commentContent;
		}

		public void setCommentContent(String commentContent) {
			this.commentContent = commentContent;
		}

		public String getCommentDate() {
			return commentDate;
		}

		public void setCommentDate(String commentDate) {
			this.commentDate = commentDate;
		}

		public String getLastReplyContent() {
			return lastReplyContent;
		}

		public void setLastReplyContent(String lastReplyContent) {
			this.lastReplyContent = lastReplyContent;
		}

		public String getProdId() {
			return prodId;
		}

		public void setProdId(String prodId) {
			this.prodId = prodId;
		}

		public String getProdName() {
			return prodName;
		}

		public void setProdName(String prodName) {
			this.prodName = prodName;
		}

		public String getProdImgUrl() {
			return prodImgUrl;
		}

		public void setProdImgUrl(String prodImgUrl) {
			this.prodImgUrl = prodImgUrl;
		}

		public String getProdColor() {
			return prodColor;
		}

		public void setProdColor(String prodColor) {
			this.prodColor = prodColor;
		}

		public String getProdSize() {
			return prodSize;
		}

		public void setProdSize(String prodSize) {
			this.prodSize = prodSize;
		}

		public String getUserNick() {
			return userNick;
		}

		public void setUserNick(String userNick) {
			this.userNick = userNick;
		}

		/**
		 * Returns the stored list, not a copy.
		 */
		public List<CommentAttInfo> getAttList() {
			return attList;
		}

		public void setAttList(List<CommentAttInfo> attList) {
			this.attList = attList;
		}
	}

	/** A reviewed attribute: type 1 shows name and description, type 2 the reviewer's value. */
	public static class CommentAttInfo {
		/**
		 * attrType decides which of the three text fields a reader should use; this class stores
		 * every field regardless of the type.
		 */
		private int attrType;
		private String attrDesc;
		private String attrName;
		private String attrValue;

		public int getAttrType() {
			return attrType;
		}

		public void setAttrType(int attrType) {
			this.attrType = attrType;
		}

		public String getAttrDesc() {
			return attrDesc;
		}

		public void setAttrDesc(String attrDesc) {
			this.attrDesc = attrDesc;
		}

		public String getAttrName() {
			return attrName;
		}

		public void setAttrName(String attrName) {
			this.attrName = attrName;
		}

		/**
		 * Meaningful for type 2 attributes; for type 1 the name and description are the fields
		 * that are filled.
		 */
		public String getAttrValue() {
			return attrValue;
		}

		public void setAttrValue(String attrValue) {
			this.attrValue = attrValue;
		}
	}
}
