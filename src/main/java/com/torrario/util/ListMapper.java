/*
 * Maps each element of a list through a Rule into a new list of the same length and order.
 */
package com.torrario.util;

import java.util.ArrayList;
import java.util.List;

public class ListMapper {

    public interface Rule<Type, Object> {
        Type getValue(Object object);
    }

    public static <Type, Obj> List<Type> map(List<Obj> list, Rule<Type, Obj> rule) {
        if (rule == null) {
            throw new RuntimeException("Rule must not be null!");
        }
        List<Type> typeList = new ArrayList<>();
        // A null list throws NullPointerException here, and null elements are passed to the rule
        // as they are.
        for (Obj obj : list) {
            typeList.add(rule.getValue(obj));
        }
        return typeList;
    }
}
