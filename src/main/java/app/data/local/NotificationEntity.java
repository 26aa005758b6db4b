/*
 * Mutable record of one captured notification: its key and notifId, its timestamps, title, source
 * package, text and textHistory, plus read, restricted and scheduled flags. Unlike the other rows
 * here, its string fields start as null, so readers must handle a null title or text.
 */
package app.data.local;

/**
 * Row of notifications. postTime is the column posttime_fromapp and addedTime the column addedtime.
 */
public final class NotificationEntity {
    public long id;
    public String key;
    public int notifId;
    public long postTime;
    public long addedTime;
    public String title;
    public String appPackage;
    public String text;
    public String textHistory;
    public boolean isRead;
    public boolean isRestricted;
    public boolean isScheduled;

    public void setKey(String key) {
        this.key = key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextHistory(String textHistory) {
        this.textHistory = textHistory;
    }
}
