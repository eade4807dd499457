/*
 * Describes one picture of a show: its order, owning show id, the original and watermarked image
 * and thumbnail addresses, a tag list and a ratio code. The two ratio methods turn that code into
 * a width/height or height/width number through a switch, and the rest are plain accessors.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

import modules.show.bean.STagInfo;

/**
 * 秀场图片信息
 */
public class SShowPictureInfo extends SBean
{
	/**
	 * Ratio codes 1 to 5, stored in ratioType; both ratio methods switch on them.
	 */
	public static final int RATIOType_1_1 = 1;
	public static final int RATIOType_3_4 = 2;
	public static final int RATIOType_4_3 = 3;
	public static final int RATIOType_16_9 = 4;
	public static final int RATIOType_9_16 = 5;
	private long id;
    /**
     * Only stored; nothing in this class sorts pictures by it.
     */
    private int orderSeq;//排序号
    private long showId;//秀场id
    private String originalPicUrl;//原始图片地址
    private String newPicUrl;//加水印后图片地址
    private String originalThumbnailUrl;//原始缩略图地址
    private String newThumbnailUrl;//加水印后缩略图地址
    /**
     * Any other value, including the default 0, makes both ratio methods return 1.
     */
    private int ratioType;//图片比例: 1:"1:1", 2:"3:4", 3:"4:3", 4:"16:9", 5:"9:16"
    private List<STagInfo> tagList;//标签列表
    private String oriEqualratioThumbnailUrl;//原等比例缩略图地址
    private String newEqualratioThumbnailUrl;//加水印后等比例缩略图地址
    
    public long getId()
	{
		return id;
	}


	public void setId(long id)
	{
		this.id = id;
	}


	public int getOrderSeq()
	{
		return orderSeq;
	}


	public void setOrderSeq(int orderSeq)
	{
		this.orderSeq = orderSeq;
	}


	public long getShowId()
	{
		return showId;
	}


	public void setShowId(long showId)
	{
		this.showId = showId;
	}


	public String getOriginalPicUrl()
	{
		return originalPicUrl;
	}


	public void setOriginalPicUrl(String originalPicUrl)
	{
		this.originalPicUrl = originalPicUrl;
	}


	public String getNewPicUrl()
	{
		return newPicUrl;
	}


	public void setNewPicUrl(String newPicUrl)
	{
		this.newPicUrl = newPicUrl;
	}


	public String getOriginalThumbnailUrl()
	{
		return originalThumbnailUrl;
	}


	public void setOriginalThumbnailUrl(String originalThumbnailUrl)
	{
		this.originalThumbnailUrl = originalThumbnailUrl;
	}


	public String getNewThumbnailUrl()
	{
		return newThumbnailUrl;
	}


	public void setNewThumbnailUrl(String newThumbnailUrl)
	{
		this.newThumbnailUrl = newThumbnailUrl;
	}


	public int getRatioType()
	{
		return ratioType;
	}


	public void setRatioType(int ratioType)
	{
		this.ratioType = ratioType;
	}


	public List<STagInfo> getTagList()
	{
		return tagList;
	}


	public void setTagList(List<STagInfo> tagList)
	{
		this.tagList = tagList;
	}
	
	public String getOriEqualratioThumbnailUrl()
	{
		return oriEqualratioThumbnailUrl;
	}


	public void setOriEqualratioThumbnailUrl(String oriEqualratioThumbnailUrl)
	{
		this.oriEqualratioThumbnailUrl = oriEqualratioThumbnailUrl;
	}

	public String getNewEqualratioThumbnailUrl()
	{
		return newEqualratioThumbnailUrl;
	}


	public void setNewEqualratioThumbnailUrl(String newEqualratioThumbnailUrl)
	{
		this.newEqualratioThumbnailUrl = newEqualratioThumbnailUrl;
	}


	/**
	 * Lists the fields up to tagList; the two equal-ratio thumbnail URLs are not in the output.
	 */
	@Override
	public String toString() {
		return "SShowPictureInfo [id=" + id + ", orderSeq=" + orderSeq
				+ ", showId=" + showId + ", originalPicUrl=" + originalPicUrl
				+ ", newPicUrl=" + newPicUrl + ", originalThumbnailUrl="
				+ originalThumbnailUrl + ", newThumbnailUrl=" + newThumbnailUrl
				+ ", ratioType=" + ratioType + ", tagList=" + tagList + "]";
	}
	
	/**
	 * @Description :获取显示大图的比例 width/height
	 */
	public float getWHRatioValue(){
		// Starts at 1, so a code outside 1 to 5 yields a square ratio instead of failing; for
		// example, ratioType 0 returns 1.
		float whRatio = 1;
		switch (ratioType) {
		case RATIOType_1_1 : 
			whRatio = 1;
			break;
		case RATIOType_3_4 : 
			// The values are two-decimal constants, not exact quotients: 4:3 gives 1.33 rather
			// than 1.333..., 16:9 gives 1.77 rather than 1.777..., and 9:16 gives 0.56 rather than
			// 0.5625.
			whRatio = (float) 0.75;
			break;
		case RATIOType_4_3 : 
			whRatio = (float) 1.33;
			break;
		case RATIOType_16_9 : 
			whRatio = (float) 1.77;
			break;
		case RATIOType_9_16 : 
			whRatio = (float) 0.56;
			break;
		}
		return whRatio;
		
	}

	/**
	 * @Description :获取显示大图的比例 height/width
	 * @return 显示大图的比例
	 */
	public float getHWRatioValue() {
		// Mirrors getWHRatioValue by swapping each pair: code 2 (3:4) returns 1.33 here and 0.75
		// there, code 4 (16:9) returns 0.56 here and 1.77 there, and unknown codes return 1.
		float hwRatio = 1;
		switch (ratioType) {
		case RATIOType_1_1 : 
			hwRatio = 1;
			break;
		case RATIOType_3_4 : 
			hwRatio = (float) 1.33;
			break;
		case RATIOType_4_3 : 
			hwRatio = (float) 0.75;
			break;
		case RATIOType_16_9 : 
			hwRatio = (float) 0.56;
			break;
		case RATIOType_9_16 : 
			hwRatio = (float) 1.77;
			break;
		}
		return hwRatio;
	}
}
