/*
 * Carries one page of subjects and the total page count; each subject holds an id, a name and a
 * picture address. The list has no default, so getSubjectList returns null until set.
 */
package com.valvovan.app.moduleshow.newShow.bean;

import com.valvovan.app.basexiu.bean.JsonBean;
import com.valvovan.app.basexiu.bean.SBean;

import java.util.List;

/**
 * One page of the subject (专题) list on the show home.
 */
public class SubjectInfo extends SBean {

	private List<SubjectListEntity> subjectList;
	private int totalPage;

	public List<SubjectListEntity> getSubjectList() {
		return subjectList;
	}

	public void setSubjectList(List<SubjectListEntity> subjectList) {
		this.subjectList = subjectList;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	/**
	 * Extends JsonBean while the page extends SBean, and adds only getters and setters.
	 */
	public static class SubjectListEntity extends JsonBean {
		private int subjectId;
		private String name;
		private String outPic;

		public int getSubjectId() {
			return subjectId;
		}

		public void setSubjectId(int subjectId) {
			this.subjectId = subjectId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getOutPic() {
			return outPic;
		}

		public void setOutPic(String outPic) {
			this.outPic = outPic;
		}
	}
}
