package com.torrario.ui.state;

/**
 * State of a match timeline.
 */
public class TimelineState {
}
