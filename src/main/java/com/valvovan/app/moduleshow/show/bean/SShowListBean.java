/*
 * Holds one page of the show list: the shows, related brands, the total page count, a brand name
 * and a count of new shows, each behind a plain getter and setter, with toString joining all five.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

/**
 * 秀场列表的数据对象
 */
public class SShowListBean extends SBean
{
	private static final long serialVersionUID = 1L;

	/**
	 * The getter returns this list itself, not a copy, and it stays null until setShowList runs.
	 */
	private List<SShowInfo> showList;//秀场集合
	private List<SBrandInfo> brandList;//品牌集合
	
	/**
	 * The total number of pages as reported; nothing here ties it to the size of showList.
	 */
	private int totalPage;//总页数
	private String brandName;//品牌名称
	private int newShowNum;//新秀场数
	
	
	public int getNewShowNum()
	{
		return newShowNum;
	}

	public void setNewShowNum(int newShowNum)
	{
		this.newShowNum = newShowNum;
	}

	public String getBrandName()
	{
		return brandName;
	}

	public void setBrandName(String brandName)
	{
		this.brandName = brandName;
	}

	public int getTotalPage()
	{
		return totalPage;
	}

	public void setTotalPage(int totalPage)
	{
		this.totalPage = totalPage;
	}

	public List<SShowInfo> getShowList()
	{
		return showList;
	}

	public void setShowList(List<SShowInfo> showList)
	{
		this.showList = showList;
	}

	public List<SBrandInfo> getBrandList()
	{
		return brandList;
	}

	public void setBrandList(List<SBrandInfo> brandList)
	{
		this.brandList = brandList;
	}

	@Override
	public String toString()
	{
		return "SShowListBean{" +
				"showList=" + showList +
				", brandList=" + brandList +
				", totalPage=" + totalPage +
				", brandName='" + brandName + '\'' +
				", newShowNum=" + newShowNum +
				'}';
	}
}
