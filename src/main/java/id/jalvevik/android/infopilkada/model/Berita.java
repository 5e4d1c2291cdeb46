package id.jalvevik.android.infopilkada.model;

import java.io.Serializable;

/**
 * One news item scraped from the news feed. Serializable, so it can travel in a fragment's
 * arguments.
 */
public class Berita implements Serializable {

    private String title, date, image, url;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
