/*
 * Payload-free marker event for logout; only its type identifies it.
 */
package com.leo.garbage.sorting.manager;

public class LogOutEvent {
}
