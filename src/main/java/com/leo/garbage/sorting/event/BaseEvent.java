/*
 * Empty event class with no fields or behaviour.
 */
package com.leo.garbage.sorting.event;

public class BaseEvent {
}
