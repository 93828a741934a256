/*
 * Event carrying one public name string, given through its constructor.
 */
package com.calravex.home.event;

public class SwitchNameEvent {

    public String name;

    public SwitchNameEvent(String name) {
        this.name = name;
    }
}
