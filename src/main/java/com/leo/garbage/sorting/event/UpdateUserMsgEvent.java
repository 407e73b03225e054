/*
 * Event with no getter: subscribers learn only that a change happened, and path is readable only
 * within this package.
 */
package com.leo.garbage.sorting.event;

public class UpdateUserMsgEvent {

    // 新头像的本地路径, 资料修改时为空
    String path;

    public UpdateUserMsgEvent() {
    }

    public UpdateUserMsgEvent(String path) {
        this.path = path;
    }
}
