/*
 * Page bean based on SPageBean that also carries the list of SUserBaseInfo entries filled in when
 * a relationship list reply is parsed.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import java.util.List;

import org.brirovio.bean.SPageBean;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;

public class SUserListPage extends SPageBean {
	private List<SUserBaseInfo> userList;

	public List<SUserBaseInfo> getUserList() {
		return userList;
	}

	public void setUserList(List<SUserBaseInfo> userList) {
		this.userList = userList;
	}

}
