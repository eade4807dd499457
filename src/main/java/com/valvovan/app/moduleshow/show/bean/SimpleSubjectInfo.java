package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * Description : 简表专题信息
 *
 */
public class SimpleSubjectInfo extends JsonBean {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * subjectId stays 0 and the strings stay null until their setters run. Nothing here checks
     * them.
     */
    private int subjectId; //专题ID
    private String name; //专题名称
    private String title; //副标题
    /**
     * Each setter stores its argument exactly as given, including null or empty strings, and each
     * getter returns it unchanged.
     */
    private String outPic; //封面大图

    /**
     * 设置name
     *
     * @param name name
     */

    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置outPic
     *
     * @param outPic outPic
     */

    public void setOutPic(String outPic) {
        this.outPic = outPic;
    }

    /**
     * 设置subjectId
     *
     * @param subjectId subjectId
     */

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * 设置title
     *
     * @param title title
     */

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 返回name
     *
     * @return name name
     */
    public String getName() {
        return name;
    }

    /**
     * 返回outPic
     *
     * @return outPic outPic
     */
    public String getOutPic() {
        return outPic;
    }

    /**
     * 返回subjectId
     *
     * @return subjectId subjectId
     */
    public int getSubjectId() {
        return subjectId;
    }

    /**
     * 返回title
     *
     * @return title title
     */
    public String getTitle() {
        return title;
    }
}
