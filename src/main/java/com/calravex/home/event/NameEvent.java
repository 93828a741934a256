/*
 * Event carrying one public, mutable name string set when built.
 */
package com.calravex.home.event;

public class NameEvent {
    public String name;

    public NameEvent(String name) {
        this.name = name;
    }
}
