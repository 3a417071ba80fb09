/*
 * Groups the GameRoleScore items of one role under its role id and title.
 */
package com.torrario.dto.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameRoleScoring implements Serializable
{
    private int roleId;
    /**
     * Starts as an empty list; setScores replaces it with the caller's list instead of copying.
     */
    private List<GameRoleScore> scores = new ArrayList<>();
    private String title;

    public int getRoleId()
    {
        return roleId;
    }

    public List<GameRoleScore> getScores()
    {
        return scores;
    }

    public String getTitle()
    {
        return title;
    }

    public void setRoleId(int roleId)
    {
        this.roleId = roleId;
    }

    public void setScores(List<GameRoleScore> scores)
    {
        this.scores = scores;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
