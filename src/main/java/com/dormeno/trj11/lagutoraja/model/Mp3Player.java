/*
 * Holds one track's title, album, image and audio URLs, and lyrics as public fields, so getters
 * and direct field access see the same values.
 */
package com.dormeno.trj11.lagutoraja.model;

public class Mp3Player {
    public String title;
    public String albume;
    public String image_mp3;
    public String url_mp3;
    public String liryc;

    public String getTitle() {
        return title;
    }

    public String getAlbume() {
        return albume;
    }
    public String getUrl_mp3() {
        return url_mp3;
    }
    public String getImage_mp3() {
        return image_mp3;
    }
    public String getLiryc() {
        return liryc;
    }
    public Mp3Player(String title, String albume, String image_mp3, String url_mp3, String liryc) {
        this.title = title;
        this.albume = albume;
        this.image_mp3 = image_mp3;
        this.url_mp3 = url_mp3;
        this.liryc = liryc;
    }

    /**
     * Leaves every field null, so getters return null until the fields are assigned.
     */
    public Mp3Player() {}
}
