/*
 * Holds one page of the photo pager. The constructor sets the picture and its like and download
 * options, and leaves id, text, likeByMe, countLikes and showLoadingDownload at null or false for
 * the caller to fill.
 */
package clubs.zerotwo.com.miclubapp.wrappers.galleries;

/**
 * One page of the photo pager: the picture, its caption and its like and download state.
 */
public class GalleryImage {
    public String id;
    public String image;
    public String text;
    public boolean allowLike;
    public boolean likeByMe;
    public String countLikes;
    public String imageLike;
    public String imageUnlike;
    public boolean allowDownload;
    public String downloadImageUrl;
    public boolean showLoadingDownload;

    public GalleryImage(String image, boolean allowLike, String imageLike, String imageUnlike, boolean allowDownload, String downloadImageUrl) {
        this.image = image;
        this.allowLike = allowLike;
        this.imageLike = imageLike;
        this.imageUnlike = imageUnlike;
        this.allowDownload = allowDownload;
        this.downloadImageUrl = downloadImageUrl;
    }
}
