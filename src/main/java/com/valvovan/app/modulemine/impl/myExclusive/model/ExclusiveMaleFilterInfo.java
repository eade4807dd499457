/*
 * Holds the male filter reply as serializable beans: a head with a status code and description,
 * and the list of goods classes, each an integer id and a name. The code is a String, so a success
 * check compares text, not a number.
 */
package com.valvovan.app.modulemine.impl.myExclusive.model;

import java.io.Serializable;
import java.util.List;

/**
 * The goods classes the male filter offers. head.code "0" is success; otherwise head.desc says why.
 */
public class ExclusiveMaleFilterInfo implements Serializable {
    private Head head;
    /**
     * Null until set, so a reply without classes leaves it null rather than empty.
     */
    private List<ClassListEntity> classList;

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public List<ClassListEntity> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListEntity> classList) {
        this.classList = classList;
    }

    public static class Head implements Serializable {
        private String code;
        private String desc;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    public static class ClassListEntity implements Serializable {
        private int classId;
        private String className;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
