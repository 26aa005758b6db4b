/*
 * Mutable journal row. Setters cover only text, icon and audioFile; id, timestamp, feeling and
 * journalContext are written directly. Both enums default to NONE, the same value that
 * out-of-range stored numbers read back as.
 */
package app.data.local;

/**
 * Row of gratitude (the journal). feeling and journalContext are stored as the numbers
 * AlarmJsonParser gives them.
 */
public final class JournalEntry {
    public long id;
    public long timestamp;
    public String text = "";
    public String icon = "";
    public String audioFile = "";
    public Feeling feeling = Feeling.NONE;
    public JournalContext journalContext = JournalContext.NONE;

    public void setText(String text) {
        this.text = text;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }
}
