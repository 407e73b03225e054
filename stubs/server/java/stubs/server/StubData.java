// Stand-in for the app's backend server (and WeChat's OAuth API), which can't be had here:
// the records it keeps in memory, seeded from the plain data file /stub-server-data.json.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StubData {

    List<Unit> units = new ArrayList<>();
    List<Bin> bins = new ArrayList<>();
    List<Station> stations = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    Map<String, String> binTypes;
    List<Fault> faultTypes = new ArrayList<>();
    List<String> areas = new ArrayList<>();
    Version latestVersion;
    String minMoney;
    List<User> users = new ArrayList<>();

    static final class Unit {
        String id, name, province, city, district;
        int type;   // 1 community, 2 organisation
        List<Zone> zones = new ArrayList<>();
    }

    static final class Zone {
        String name;
        List<Building> buildings = new ArrayList<>();
    }

    static final class Building {
        String name;
        List<String> rooms = new ArrayList<>();
    }

    static final class Bin {
        int id, type, status;   // status 1 online, 0 offline
        String trashNo, unitId, category, address, area;
        double latitude, longitude;
    }

    static final class Station {
        String number, qrcode;
        int type;   // 0 pick a bin, 1 open its bin at once, 2 open the station at once
        List<String> bins = new ArrayList<>();
    }

    static final class Category {
        String id, name;
    }

    static final class Fault {
        String id, faultName;
    }

    static final class Version {
        String version, remarks;
        boolean compel;
    }

    static final class User {
        String id, mobile, password, name, sex, logoUrl, grade;
        int userType;   // 0 person, 1 resident (household owner), 2 organisation
        String unitId, houseId;
        String openId, unionId, wxName;
        List<Member> members = new ArrayList<>();
        List<Delivery> deliveries = new ArrayList<>();
        List<Notice> notices = new ArrayList<>();
        List<Withdrawal> withdrawals = new ArrayList<>();
    }

    static final class Member {
        String id, name, mobile;
    }

    static final class Delivery {
        String categoryId, time, weight, trashNo, statusName;
        int integral;
    }

    static final class Notice {
        String id, title, content, createDate, status;   // status "0" unread, "1" read
    }

    static final class Withdrawal {
        String payDate, orderId, payMethod, account, status, money;
        int integral;
    }

    static final class Fb {
        String uid, content, time, typeId, trashId;

        Fb(String uid, String content, String time, String typeId, String trashId) {
            this.uid = uid;
            this.content = content;
            this.time = time;
            this.typeId = typeId;
            this.trashId = trashId;
        }
    }
}
