/*
 * Holds a fantasy team's slots as FantasyTeamRole objects in an insertion-ordered map keyed by
 * int, plus the team budget and sport id. Sportsmen are placed into slots singly or by matching
 * role id, read back sorted by role id, and removed together by clear. Budget helpers subtract the
 * prices of placed sportsmen from teamPrice and spread the remainder over empty slots. The map and
 * its role objects are shared: the constructor, getTeam and update keep references, so a change to
 * a role is seen by every holder.
 */
package com.torrario.dto.pojo;

import com.torrario.dto.FantasyTeamRole;
import com.torrario.dto.Sportsman;
import com.torrario.dto.TeamRole;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

public class FantasyTeamStructure implements Serializable
{
    private LinkedHashMap<Integer, FantasyTeamRole> team;
    private int teamPrice;
    private int sportId;

    public FantasyTeamStructure()
    {
       this(new LinkedHashMap<>());
    }

    public FantasyTeamStructure (LinkedHashMap<Integer, FantasyTeamRole> team)
    {
        this.team = team;
    }

    public void setTeamPrice (int teamPrice)
    {
        this.teamPrice = teamPrice;
    }

    public void setSportId (int sportId)
    {
        this.sportId = sportId;
    }

    public void putSportsman (FantasyTeamRole teamRole, Sportsman sportsman)
    {
        // Finds the slot by the given role's hashCode; with no entry for that key, get returns
        // null and the next line throws NullPointerException.
        FantasyTeamRole role = team.get(teamRole.hashCode());
        role.setSportsman(sportsman);
    }

    public LinkedHashMap<Integer, FantasyTeamRole> getTeam ()
    {
       return team;
    }

    public int getTeamPrice ()
    {
        return teamPrice;
    }

    public int getSportId ()
    {
        return sportId;
    }

    public void update (FantasyTeamStructure structure)
    {
        team.clear();
        team.putAll(structure.getTeam());
        sportId = structure.getSportId();
        teamPrice = structure.getTeamPrice();
    }

    /**
     * Each entry fills the first empty slot in map order with a matching role id; with two slots
     * of role 3 and three sportsmen of role 3, the third is skipped.
     */
    public void fillSportsmen (List<TeamRole> sportsmen)
    {
        for (TeamRole sportsman : sportsmen)
        {
            for (int roleHash : team.keySet())
            {
                FantasyTeamRole role = team.get(roleHash);
                if (role.getSportsman() == null
                        && role.getRoleId() == sportsman.getRole().getId())
                {
                    role.setSportsman(sportsman.getSportsman());
                    break;
                }
            }
        }
    }

    public List<FantasyTeamRole> getTeamAsList()
    {
        List<FantasyTeamRole> list = new ArrayList<>(team.values());
        Collections.sort(list, new Comparator<FantasyTeamRole>()
        {
            @Override
            public int compare (FantasyTeamRole role1, FantasyTeamRole role2)
            {
                // Ascending by role id; Collections.sort is stable, so equal ids keep map order.
                return role1.getRoleId() == role2.getRoleId() ? 0
                        : role1.getRoleId() < role2.getRoleId() ? -1 : 1;
            }
        });

        return list;
    }

    public boolean isFilled()
    {
        for (int roleHash : team.keySet())
        {
            FantasyTeamRole role = team.get(roleHash);

            if (role.getSportsman() == null)
                return false;
        }
        return true;
    }

    /**
     * Example: teamPrice 100 with placed prices 30 and 25 gives 45; it goes negative if placed
     * prices exceed teamPrice.
     */
    public int getAvailableMoney ()
    {
        int money = teamPrice;

        for (int roleHash : team.keySet())
        {
            FantasyTeamRole role = team.get(roleHash);
            Sportsman sportsman = role.getSportsman();
            if (sportsman != null)
                money -= sportsman.getPrice();
        }

        return money;
    }

    public int getAvailablePlaces ()
    {
        int filledPlaces = 0;
        for (int roleHash : team.keySet())
        {
            FantasyTeamRole role = team.get(roleHash);

            if (role.getSportsman() != null)
                ++ filledPlaces;
        }

        return team.size() - filledPlaces;
    }

    /**
     * Integer division truncates: 45 over 2 empty slots gives 22; -1 means no slot is empty.
     */
    public int getAverageCost()
    {
        int availablePlaces = getAvailablePlaces();

        if (availablePlaces > 0)
            return getAvailableMoney() / availablePlaces;
        else
            return -1;
    }

    /**
     * Empties every slot but keeps the keys and role objects.
     */
    public void clear()
    {
        for (int roleHash : team.keySet())
        {
            FantasyTeamRole role = team.get(roleHash);
            role.setSportsman(null);
        }
    }
}
