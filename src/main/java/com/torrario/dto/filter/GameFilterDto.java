/*
 * Plain holder for game list filter settings: a free flag, minimum entrance and bank amounts, an
 * entrance amount for game creation, a league id and a replay flag. Every field starts at its Java
 * default (false or 0) until set and nothing here is persisted or serialized.
 */
package com.torrario.dto.filter;

public class GameFilterDto
{
    private boolean isFree;
    private float minimumEntrance;
    private float minimumBank;
    private float createEntrance;
    /**
     * Stays 0 until setLeagueId is called.
     */
    private int leagueId;
    private boolean replay;

    public float getCreateEntrance()
    {
        return createEntrance;
    }

    public int getLeagueId()
    {
        return leagueId;
    }

    public float getMinimumBank()
    {
        return minimumBank;
    }

    public float getMinimumEntrance()
    {
        return minimumEntrance;
    }

    public boolean isFree()
    {
        return isFree;
    }

    public boolean isReplay()
    {
        return replay;
    }

    public void setCreateEntrance(float createEntrance)
    {
        this.createEntrance = createEntrance;
    }

    /**
     * Named setIsFree to pair with the isFree getter and field.
     */
    public void setIsFree(boolean free)
    {
        isFree = free;
    }

    public void setLeagueId(int leagueId)
    {
        this.leagueId = leagueId;
    }

    public void setMinimumBank(float minimumBank)
    {
        this.minimumBank = minimumBank;
    }

    public void setMinimumEntrance(float minimumEntrance)
    {
        this.minimumEntrance = minimumEntrance;
    }

    public void setReplay(boolean replay)
    {
        this.replay = replay;
    }
}
