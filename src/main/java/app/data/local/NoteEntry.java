/*
 * Mutable note row. Besides its text, it carries tags, an image, an audio file, an importance flag
 * and a delivery time for notes marked isFuture. Only text, tags and image have setters; the rest
 * are written directly.
 */
package app.data.local;

/**
 * Row of Notes. An id of 0 marks a note not yet inserted; the database then assigns the id.
 */
public final class NoteEntry {
    public long id;
    public long timestamp;
    public boolean isFuture;
    public long deliveryTimestamp;
    public String text = "";
    public String tags = "";
    public String image = "";
    public boolean important;
    public String data = "";
    public String audioFile = "";

    public void setText(String text) {
        this.text = text;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
