package com.cyritix.ultimatefullbodyworkouts;

/**
 * One row of the main menu. The header and more-apps rows pass empty texts and use only the
 * image and description.
 */
public class MenuItem2 {

    private String title;
    private String minutes;
    private String hardMinutes;
    private String description;
    private int image;

    public MenuItem2(String title, String minutes, String hardMinutes, String description, int image) {
        this.title = title;
        this.minutes = minutes;
        this.hardMinutes = hardMinutes;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getHardMinutes() {
        return hardMinutes;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A drawable resource id.
     */
    public int getImage() {
        return image;
    }
}
