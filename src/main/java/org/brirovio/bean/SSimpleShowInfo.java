/*
 * Carries a show's text, terminal and SPicInfo pictures without extending SBean; unlike in
 * SShowInfo, terminal is a String here, and every field starts null.
 */
package org.brirovio.bean;

import java.util.List;

public class SSimpleShowInfo {
	 private String content;
	 private String terminal;
     private List<SPicInfo> pictureList ; 
    public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTerminal() {
		return terminal;
	}
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
	public List<SPicInfo> getPictureList() {
		return pictureList;
	}
	public void setPictureList(List<SPicInfo> pictureList) {
		this.pictureList = pictureList;
	}
	
}
