/*
 * Carries a list of channel display strings. The field is public and starts null, so readers must
 * handle a missing list.
 */
package com.valvovan.app.moduleshopping.impl.bean;

import com.valvovan.app.basexiu.bean.SBean;

import java.util.ArrayList;

public class PayMethodListInfo extends SBean
{
	public ArrayList<String> channelDisplayList;

	public ArrayList<String> getChannelDisplayList()
	{
		return channelDisplayList;
	}

	public void setChannelDisplayList(ArrayList<String> channelDisplayList)
	{
		this.channelDisplayList = channelDisplayList;
	}

}
