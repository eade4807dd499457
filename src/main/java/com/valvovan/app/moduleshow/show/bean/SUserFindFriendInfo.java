/*
 * Models a friend-finding result. The top level holds one friend's display fields, a follow state
 * and paging counts, plus four lists of nested entities. Each nested static class is the element
 * type of one list: uploaded contacts, contact status entries, contacts who are not users, and
 * searched friends together with their recent shows. The nested classes share no state with the
 * outer object. The setters store lists by reference, so later changes a caller makes to a list it
 * passed in show through the getter.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

public class SUserFindFriendInfo  extends SBean {
	
	/**
	 * 邮箱，qq，微信，联系人
	 */
	public static final int FRIEND_TYPE_1 = 1;
	/**
	 * The type codes run from 1 to 4. friendType in SUserFriendEntity defaults to 0, which is
	 * outside that range until a value is set.
	 */
	public static final int FRIEND_TYPE_2 = 2;
	public static final int FRIEND_TYPE_3 = 3;
	public static final int FRIEND_TYPE_4 = 4;
	
	private String name; //用户名
	private String headPortrait; //头像
	/**
	 * 是否已经关注 0 没 1 有
	 */
	private int followFlag = 0;//是否已经关注 0 没  1 有
	/**
	 * showerUserId is an int and reads 0 when never set, while showerName stays null.
	 */
	private int showerUserId;
	private String showerName;
	/**
	 * isShow is public, so it can be changed directly as well as through setIsShow.
	 */
	public int isShow; //朋友发布了书影单
	private String value; //朋友发布了
	/**
	 * 联系人和第三方好友
	 */
	private int totalCount; // 联系人的总数
	/**
	 * totalPage is stored as received and is not derived from totalCount here.
	 */
	private int totalPage; // 联系人总页数


	/**
	 * Each of the four lists is null until its setter runs, so callers must check for null before
	 * iterating.
	 */
	private List<SUserUploadFriendEntity> friends; //联系人
	private List<SUserFriendEntity> statusInfos; //联系朋友信息
	private List<SNotUserFriendListEntity> notShowerFriends;//联系人中 不是秀客的人[对于手机好友]
	/*用户搜索的好友，该好友正在发布书影单 begin*/
	private List<SUserFriendListEntity> showerFriends;
	/*用户搜索的好友，该好友正在发布书影单 end*/

	
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public String getHeadPortrait() {
		return headPortrait;
	}
	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}
	public int getFollowFlag() {
		return followFlag;
	}
	public void setFollowFlag(int followFlag) {
		this.followFlag = followFlag;
	}

	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public int getShowerUserId() {
		return showerUserId;
	}
	public void setShowerUserId(int showerUserId) {
		this.showerUserId = showerUserId;
	}
	public String getShowerName() {
		return showerName;
	}
	public void setShowerName(String showerName) {
		this.showerName = showerName;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getIsShow() {
		return isShow;
	}
	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}
	/**    
	 * 返回friends    
	 *    
	 * @return friends friends    
	 */
	public List<SUserUploadFriendEntity> getFriends() {
		return friends;
	}
	/**    
	 * 设置friends    
	 *    
	 * @param friends friends    
	 */
	public void setFriends(List<SUserUploadFriendEntity> friends) {
		this.friends = friends;
	}
	/**    
	 * 返回statusInfos    
	 *    
	 * @return statusInfos statusInfos    
	 */
	public List<SUserFriendEntity> getStatusInfos() {
		return statusInfos;
	}
	/**    
	 * 设置statusInfos    
	 *    
	 * @param statusInfos statusInfos    
	 */
	public void setStatusInfos(List<SUserFriendEntity> statusInfos) {
		this.statusInfos = statusInfos;
	}
	/**    
	 * 返回notShowerFriends    
	 *    
	 * @return notShowerFriends notShowerFriends    
	 */
	public List<SNotUserFriendListEntity> getNotShowerFriends() {
		return notShowerFriends;
	}
	/**    
	 * 设置notShowerFriends    
	 *    
	 * @param notShowerFriends notShowerFriends    
	 */
	public void setNotShowerFriends(List<SNotUserFriendListEntity> notShowerFriends) {
		this.notShowerFriends = notShowerFriends;
	}
	public List<SUserFriendListEntity> getShowerFriends() {
		return showerFriends;
	}
	public void setShowerFriends(List<SUserFriendListEntity> showerFriends) {
		this.showerFriends = showerFriends;
	}

	/**
	 * One uploaded contact as a pair of strings; both stay null until set.
	 */
	public static class SUserUploadFriendEntity extends JsonBean {
		private static final long serialVersionUID = -8887151855656284373L;
		private String name; //邮箱 微信 qq 账号
		private String value; //昵称 
		public void setName(String name) {
			this.name = name;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public String getName() {
			return name;
		}
		public String getValue() {
			return value;
		}
	
	}
	/**
	 * One contact status record. friendType defaults to 0, and bindStatus and isUploadFriendMsg
	 * default to false.
	 */
	public static class SUserFriendEntity extends JsonBean{

		private static final long serialVersionUID = 5611941164961654494L;
		private int num; //手机号
		private int friendType = 0; // 联系人关系类型
		private boolean isUploadFriendMsg;
		private boolean bindStatus;
	
		public void setNum(int num) {
			this.num = num;
		}
		public void setFriendType(int friendType) {
			this.friendType = friendType;
		}
		public void setIsUploadFriendMsg(boolean isUploadFriendMsg) {
			this.isUploadFriendMsg = isUploadFriendMsg;
		}
		public int getNum() {
			return num;
		}
		public int getFriendType() {
			return friendType;
		}
		/**
		 * The getter is named isIsUploadFriendMsg: an is prefix added to a field whose name
		 * already begins with is.
		 */
		public boolean isIsUploadFriendMsg() {
			return isUploadFriendMsg;
		}

		public boolean isBindStatus() {
			return bindStatus;
		}

		public void setBindStatus(boolean bindStatus) {
			this.bindStatus = bindStatus;
		}
	}
	
	/**
	 * A searched friend with identity and display fields. showList holds that friend's shows and
	 * is null until setShowList runs.
	 */
	public static class SUserFriendListEntity extends JsonBean {

		private static final long serialVersionUID = -9076547800125451960L;
		/*用户搜索的好友，该好友正在发布书影单 begin*/
		private String name; //邮箱 微信 qq 账号
		private int showerUserId;
		private String showerName;
		private String value; //昵称 
		private String headPortrait; //头像	
		/**
		 * The list is kept exactly as passed to the setter, with no copy and no limit on its
		 * length.
		 */
		private List<SShowInfo> showList; //最新N条Show信息
		public List<SShowInfo> getShowList() {
			return showList;
		}
		public void setShowList(List<SShowInfo> showList) {
			this.showList = showList;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setShowerName(String showerName) {
			this.showerName = showerName;
		}
		public void setShowerUserId(int showerUserId) {
			this.showerUserId = showerUserId;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public String getName() {
			return name;
		}
		public String getShowerName() {
			return showerName;
		}
		public int getShowerUserId() {
			return showerUserId;
		}
		public String getValue() {
			return value;
		}
		/**    
		 * 返回headPortrait    
		 *    
		 * @return headPortrait headPortrait    
		 */
		public String getHeadPortrait() {
			return headPortrait;
		}
		/**    
		 * 设置headPortrait    
		 *    
		 * @param headPortrait headPortrait    
		 */
		public void setHeadPortrait(String headPortrait) {
			this.headPortrait = headPortrait;
		}
		/*用户搜索的好友，该好友正在发布书影单 end*/
	}
	
	/**
	 * Unlike the other nested entities, this one extends SBean rather than JsonBean and declares
	 * no serialVersionUID.
	 */
	public static class SNotUserFriendListEntity extends SBean {

		private String name; //邮箱 微信 qq 账号
		private String value; //昵称 
		public void setName(String name) {
			this.name = name;
		}
		public void setValue(String value) {
			this.value = value;
		}
		public String getName() {
			return name;
		}
		public String getValue() {
			return value;
		}
	}
	
}
