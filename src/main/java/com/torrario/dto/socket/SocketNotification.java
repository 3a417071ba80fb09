/*
 * Carries a socket notification: title, text, description, a list of images, and a button with its
 * text and url. The fields carry no Gson names and get their values through the setters.
 */
package com.torrario.dto.socket;

import java.util.List;

public class SocketNotification extends SocketBroadcast {
    private String buttonText;
    private String buttonUrl;
    private String desc;
    /**
     * setImages keeps the caller's list itself, so later changes to that list show here too.
     */
    private List<String> images;
    private String text;
    private String title;

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImages() {
        return images;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
