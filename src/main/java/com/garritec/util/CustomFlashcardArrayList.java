/*
 * Raw ArrayList subclass whose add only delegates to ArrayList; it also holds a private
 * insertion-ordered integer map.
 */
package com.garritec.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class CustomFlashcardArrayList extends ArrayList {

    private Map<Integer, Integer> flashcardPosition = new LinkedHashMap<>();

    @Override
    public boolean add(Object object) {
        return super.add(object);
    }
}
