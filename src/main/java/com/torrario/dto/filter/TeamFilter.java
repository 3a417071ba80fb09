/*
 * Team list filter holding a sort type and direction, a maximum cost and an optional team; it
 * remembers the default cost cap so isEmpty can report whether the cap or team differ from the
 * start.
 */
package com.torrario.dto.filter;

import com.torrario.dto.Team;

public class TeamFilter
{
    /**
     * Start at 2 and 0; isEmpty ignores both, so changing only the sort leaves the filter empty.
     */
    private int sortType = 2;
    private int sortDirection = 0;

    private int costMax;
    private Team team;
    private int costMaxDefault;

    public TeamFilter(int costMaxDefault)
    {
        this.costMaxDefault = costMaxDefault;
        this.costMax = costMaxDefault;
    }

    public int getCostMax()
    {
        return costMax;
    }

    public int getSortDirection()
    {
        return sortDirection;
    }

    public int getSortType()
    {
        return sortType;
    }

    public Team getTeam()
    {
        return team;
    }

    /**
     * Example: built with 500, setCostMax(300) makes it non-empty; setting 500 again with no team
     * makes it empty.
     */
    public boolean isEmpty()
    {
        return costMax == costMaxDefault && team == null;
    }

    public void setCostMax(int costMax)
    {
        this.costMax = costMax;
    }

    public void setSortDirection(int sortDirection)
    {
        this.sortDirection = sortDirection;
    }

    public void setSortType(int sortType)
    {
        this.sortType = sortType;
    }

    public void setTeam(Team team)
    {
        this.team = team;
    }

}
