package org.valvovan.info;

/**
 * 启动页: the picture the server names for the launch screen (welcomeImage), with the reply's
 * result, code and message.
 */
public class StartUpInfo extends ResponseInfo {
	private static final long serialVersionUID = 1L;
	private String welcomeImage;

	public String getWelcomeImage() {
		return welcomeImage;
	}

	public void setWelcomeImage(String welcomeImage) {
		this.welcomeImage = welcomeImage;
	}
}
