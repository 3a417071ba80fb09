/*
 * Stand-in for Twilio Chat's Paginator (the SDK is not served by Maven Central): one page of a
 * list. The in-memory channel answers with a single page holding every item.
 */
package com.twilio.chat;

import java.util.ArrayList;
import java.util.List;

public class Paginator<T> {

    private final List<T> items;

    Paginator(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public List<T> getItems() {
        return items;
    }
}
