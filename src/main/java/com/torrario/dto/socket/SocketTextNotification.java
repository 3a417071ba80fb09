/*
 * Carries a text notification from the socket with title, subtitle, short and full text, a colour
 * string and a button with its text and url, all set through setters. Colour and short text have
 * setters only, while the button text and link can be read back.
 */
package com.torrario.dto.socket;

public class SocketTextNotification extends SocketBroadcast {
    private String buttonText;
    /**
     * The colour is kept as the given string; nothing here parses it.
     */
    private String color;
    private String shortText;
    private String subTitle;
    private String text;
    private String title;
    private String url;

    public String getButtonText() {
        return buttonText;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setShortText(String shortText) {
        this.shortText = shortText;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
