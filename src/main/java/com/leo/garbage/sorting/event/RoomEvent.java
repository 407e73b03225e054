/*
 * Event carrying a room's name and id, set once in the constructor and exposed only through
 * getters.
 */
package com.leo.garbage.sorting.event;

public class RoomEvent {

    String roomName;
    String roomId;

    public RoomEvent(String roomName, String roomId) {
        this.roomName = roomName;
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomId() {
        return roomId;
    }
}
