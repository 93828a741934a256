/*
 * Empty event with no data; only its type carries meaning.
 */
package com.calravex.home.event;

public class AlarmNumEvent {
}
