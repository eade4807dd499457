/*
 * Describes one tag placed on a picture: its name and type, the object it points to, the picture
 * it belongs to, a direction and an x/y position, copies of picture and thumbnail URLs, a ratio
 * type, a flag string and four margins. Most fields are public as well as having accessors, so
 * code may set them either way. The constant groups give the expected int values for type,
 * direction and ratio type.
 */
package modules.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

public class STagInfo extends SBean {

	/*** 品牌 ***/
	public static final int TYPE_BRAND = 2;
	/*** 普通 ***/
	public static final int TYPE_NORMAL = 1;
	/*** 优品 ***/
	public static final int TYPE_GOOD = 3;

	/**
	 * Direction codes 1 to 4; direction is a plain int, so a value outside this range is stored
	 * and returned unchanged.
	 */
	public static final int DIRECTION_LEFT = 1;
	public static final int DIRECTION_RIGHT = 2;
	public static final int DIRECTION_UP = 3;
	public static final int DIRECTION_DOWN = 4;

	/**
	 * Ratio codes 1 to 5, the same numbers SShowPictureInfo uses for its RATIOType constants;
	 * nothing here converts between the two.
	 */
	public static final int RATIOTYPE_ONE = 1;
	public static final int RATIOTYPE_TWO = 2;
	public static final int RATIOTYPE_THREE = 3;
	public static final int RATIOTYPE_FOURE = 4;
	public static final int RATIOTYPE_FIVE = 5;

	private static final long serialVersionUID = 1L;

	/**
	 * id and picId, like flagTag below, are private and reachable only through accessors, unlike
	 * the public fields around them.
	 */
	private long id;
	public String name;
	public int type;
	public long objectId;
	private long picId;
	public int direction;
	public double xPosition;
	public double yPosition;
	public String newPicUrl;
	public String originalPicUrl;
	public int ratioType;
	public String originalThumbnailUrl;
	public String newThumbnailUrl;
	private String flagTag;
	
	/**
	 * The margins have no accessors and are never set in this class, so they hold 0 until outside
	 * code writes these public fields.
	 */
	public int topMargin;
	public int bottomMargin;
	public int leftMargin;
	public int rightMargin;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getObjectId() {
		return objectId;
	}

	public void setObjectId(long objectId) {
		this.objectId = objectId;
	}

	public long getPicId() {
		return picId;
	}

	public void setPicId(long picId) {
		this.picId = picId;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public double getxPosition() {
		return xPosition;
	}

	public void setxPosition(double xPosition) {
		this.xPosition = xPosition;
	}

	public double getyPosition() {
		return yPosition;
	}

	public void setyPosition(double yPosition) {
		this.yPosition = yPosition;
	}

	public String getNewPicUrl() {
		return newPicUrl;
	}

	public void setNewPicUrl(String newPicUrl) {
		this.newPicUrl = newPicUrl;
	}

	public String getOriginalPicUrl() {
		return originalPicUrl;
	}

	public void setOriginalPicUrl(String originalPicUrl) {
		this.originalPicUrl = originalPicUrl;
	}

	public int getRatioType() {
		return ratioType;
	}

	public void setRatioType(int ratioType) {
		this.ratioType = ratioType;
	}

	public String getOriginalThumbnailUrl() {
		return originalThumbnailUrl;
	}

	public void setOriginalThumbnailUrl(String originalThumbnailUrl) {
		this.originalThumbnailUrl = originalThumbnailUrl;
	}

	public String getNewThumbnailUrl() {
		return newThumbnailUrl;
	}

	public void setNewThumbnailUrl(String newThumbnailUrl) {
		this.newThumbnailUrl = newThumbnailUrl;
	}

	public String getFlagTag() {
		return flagTag;
	}

	public void setFlagTag(String flagTag) {
		this.flagTag = flagTag;
	}

	/**
	 * Prints only id, name, type, objectId, picId, direction and position; URLs, ratio type, flag
	 * and margins are left out.
	 */
	@Override
	public String toString() {
		return "STagInfo [id=" + id + ", name=" + name + ", type=" + type
				+ ", objectId=" + objectId + ", picId=" + picId + ", direction="
				+ direction + ", xPosition=" + xPosition + ", yPosition="
				+ yPosition + "]";
	}

}
