// Stand-in for BadgeView's Badge interface (q.rorbin.badgeview): a number badge on a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge bindTarget(View targetView);

    /** 0 (or less) hides the badge. */
    Badge setBadgeNumber(int badgeNum);

    int getBadgeNumber();
}
