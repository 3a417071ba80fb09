/*
 * Role record that Gson reads and the setters can change. It holds a position, a role id, a role
 * title, and a span given by two year strings.
 */
package com.torrario.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SeasonRole implements Serializable {
    @SerializedName("position")
    private int position;

    @SerializedName("role_id")
    private int roleId;

    private String roleTitle;

    /**
     * The years stay strings; nothing here parses them or checks that yearFrom comes before
     * yearTo.
     */
    @SerializedName("year_from")
    private String yearFrom;

    @SerializedName("year_to")
    private String yearTo;

    public int getPosition() {
        return position;
    }

    public int getRoleId() {
        return roleId;
    }

    public String getRoleTitle() {
        return roleTitle;
    }

    public String getYearFrom() {
        return yearFrom;
    }

    public String getYearTo() {
        return yearTo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public void setRoleTitle(String roleTitle) {
        this.roleTitle = roleTitle;
    }

    public void setYearFrom(String yearFrom) {
        this.yearFrom = yearFrom;
    }

    public void setYearTo(String yearTo) {
        this.yearTo = yearTo;
    }
}
