/*
 * Serializes the given content, terminal "4" and the picture list held by SLocalStatic into a JSON
 * string with fastjson. No request is made.
 */
package org.brirovio.modle.task;

import com.alibaba.fastjson.JSON;

import org.brirovio.bean.SSimpleShowInfo;
import org.brirovio.util.SLocalStatic;

public class SAddShowTask {
    public static String addShow(String content) {
        SSimpleShowInfo singInfo = new SSimpleShowInfo();
        singInfo.setContent(content);
        singInfo.setTerminal("4");
        singInfo.setPictureList(SLocalStatic.getPicList());
        return JSON.toJSONString(singInfo);
    }
}
