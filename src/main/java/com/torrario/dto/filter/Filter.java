/*
 * ORMLite-persisted filter row with a generated id, a float value, an int type, a sport id and a
 * filter column; the column name constants let queries use the same strings as the field mappings.
 */
package com.torrario.dto.filter;

import com.j256.ormlite.field.DatabaseField;

public class Filter
{
    /**
     * TYPE_ENTRANCE and TYPE_BONUS share the value 1, and TYPE_MONEY equals TYPE_FUNDS, 2, so a
     * stored type of 1 matches both names.
     */
    public static final int TYPE_ENTRANCE = 1;
    public static final int TYPE_BONUS = 1;
    public static final int TYPE_FUNDS = 2;
    public static final int TYPE_MONEY = TYPE_FUNDS;
    public static final int TYPE_CREATE_ENTRANCE = 3;

    /**
     * These names feed the DatabaseField annotations below; being public constants, query code can
     * reuse them.
     */
    public static final String COLUMN_VALUE = "value";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_SPORT_ID = "sportId";
    public static final String COLUMN_FILTER_TYPE = "filter";

    /**
     * ORMLite assigns this on insert; a new object holds 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = COLUMN_VALUE)
    private float value;

    @DatabaseField(columnName = COLUMN_TYPE)
    private int type;

    @DatabaseField(columnName = COLUMN_SPORT_ID)
    private int sportId;

    @DatabaseField(columnName = COLUMN_FILTER_TYPE)
    private int filter;

    public int getFilter()
    {
        return filter;
    }

    public int getId()
    {
        return id;
    }

    public int getSportId()
    {
        return sportId;
    }

    public int getType()
    {
        return type;
    }

    public float getValue()
    {
        return value;
    }

    public void setFilter(int filter)
    {
        this.filter = filter;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setSportId(int sportId)
    {
        this.sportId = sportId;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public void setValue(float value)
    {
        this.value = value;
    }
}
