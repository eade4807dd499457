/*
 * Holds the part of a show used when sharing: its id, content, terminal, weibo token, topic, a
 * share flag and two picture lists, with plain accessors and a short toString.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享出去的实体类
 */
public class SSimpleShowInfo extends JsonBean
{
	/**
	 * TERMINAL_ANDROID is 4 as an int, while terminal below is a String, so comparing the two
	 * needs a conversion.
	 */
	public static int TERMINAL_ANDROID = 4;
	private static final long serialVersionUID = 1L;

	private String weiboToken; //微博口令
	private long id; //秀场主键
	private String content;  //秀场内容
	private String terminal;  //秀场内容所属终端
	/**
	 * pictureArrayList and pictureList are independent fields, so setting one does not fill the
	 * other; the getter for this one is named getPicturepictureArrayList.
	 */
	private ArrayList<SPicInfo> pictureArrayList;
	private List<SPicInfo> pictureList; //主要是分享
	private STopicInfo topic; //所属话题
    private int shareFlag;
	
	public int getShareFlag()
	{
		return shareFlag;
	}

	public void setShareFlag(int shareFlag)
	{
		this.shareFlag = shareFlag;
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getTerminal()
	{
		return terminal;
	}

	public void setTerminal(String terminal)
	{
		this.terminal = terminal;
	}

	public ArrayList<SPicInfo> getPicturepictureArrayList()
	{
		return pictureArrayList;
	}

	//传递过来的封面图路径
	public void setPictureArrayList(ArrayList<SPicInfo> pictureArrayList)
	{
		this.pictureArrayList = pictureArrayList;
	}
	

	public List<SPicInfo> getPictureList()
	{
		return pictureList;
	}

	public void setPictureList(List<SPicInfo> pictureList)
	{
		this.pictureList = pictureList;
	}

	public STopicInfo getTopic()
	{
		return topic;
	}


	public void setTopic(STopicInfo topic)
	{
		this.topic = topic;
	}

	public String getWeiboToken()
	{
		return weiboToken;
	}


	public void setWeiboToken(String weiboToken)
	{
		this.weiboToken = weiboToken;
	}
	
	@Override
	public String toString() {
		// Prints only terminal and content; the id, token, pictures and topic are left out.
		return "SimpleShow:[terminal=" + terminal + ",content=" + content + "]";
	}

}
