/*
 * Event carrying one member-count change, set in the constructor and read through getMember().
 */
package com.leo.garbage.sorting.event;

public class AddMemberEvent {

    // 成员数的变化: 1 添加, -1 删除
    int member;

    public AddMemberEvent(int member) {
        this.member = member;
    }

    public int getMember() {
        return member;
    }
}
