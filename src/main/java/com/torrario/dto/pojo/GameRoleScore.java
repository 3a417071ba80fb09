/*
 * Serializable value holder for one scoring item of a game role: an int id, a title and a double
 * award, all set through setters.
 */
package com.torrario.dto.pojo;

import java.io.Serializable;

public class GameRoleScore implements Serializable
{
    private int id;
    private String title;
    private double award;

    public double getAward()
    {
        return award;
    }

    public int getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setAward(double award)
    {
        this.award = award;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
