/*
 * A news item bound by Jackson from server JSON with Spanish keys. It also serves as a generic
 * list row through `ClubListable` and can be passed as a `Parcelable`. Comments are loaded page by
 * page into one list, with `currentPage` counting the non-empty pages received, and comments the
 * user writes are added at the front. Only the text and picture fields survive parceling.
 */
package clubs.zerotwo.com.miclubapp.wrappers.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import clubs.zerotwo.com.miclubapp.wrappers.ClubListable;
import clubs.zerotwo.com.miclubapp.wrappers.advertising.ClubAdObject;
import clubs.zerotwo.com.miclubapp.wrappers.classifieds.Photo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubNews implements ClubListable, Parcelable {
  @JsonProperty("IDSeccion")
  public String idSection;

  @JsonProperty("IDNoticia")
  public String idNews;

  @JsonProperty("Titular")
  public String title;

  @JsonProperty("Introduccion")
  public String introduction;

  @JsonProperty("Cuerpo")
  public String body;

  @JsonProperty("Fecha")
  public String date;

  @JsonProperty("Hora")
  public String hour;

  /**
   * Cover picture. `getImage` prefers it over `picture1`.
   */
  @JsonProperty("FotoPortada")
  public String picture3;

  @JsonProperty("Foto2")
  public String picture2;

  @JsonProperty("Foto")
  public String picture1;

  @JsonProperty("Fotos")
  public List<Photo> photos;

  @JsonProperty("Likes")
  public Integer likesCount;

  @JsonProperty("CantidadComentarios")
  public Integer commentsCount;

  @JsonProperty("IDModulo")
  public String moduleId;

  @JsonProperty("NombreSeccion")
  public String nameSection;

  /**
   * Passed to `ToAdObject` as the ad's ordering value.
   */
  @JsonProperty("Orden")
  public int order;

  /**
   * "S" in either case means the user already liked the item; see `hasMakeLike`.
   */
  @JsonProperty("HeHechoLike")
  public String showLike;

  @JsonProperty("GifDetalle")
  public String gifUrl;

  /**
   * Not read from JSON but set by the app. `getTag` returns it and it is carried in the parcel.
   */
  public String tagName;
  /**
   * Number of non-empty comment pages loaded so far. `cleanComments` resets it to 0.
   */
  public int currentPage = 0;

  public List<ClubCommentNews> comments;
  public boolean scrollToComments;

  public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
    public ClubNews createFromParcel(Parcel in) {
      return new ClubNews(in);
    }

    public ClubNews[] newArray(int size) {
      return new ClubNews[size];
    }
  };

  public ClubNews() {

  }

  public ClubNews(Parcel in) {
    this.readFromParcel(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Order must match `readFromParcel`. `hour`, `photos`, the counts, `moduleId`, `nameSection`,
   * `order`, `showLike` and `comments` are not written, so a parceled copy has them null or zero.
   */
  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeString(this.idSection);
    out.writeString(this.idNews);
    out.writeString(this.title);
    out.writeString(this.introduction);
    out.writeString(this.body);
    out.writeString(this.date);
    out.writeString(this.picture1);
    out.writeString(this.picture2);
    out.writeString(this.picture3);
    out.writeString(this.tagName);
    out.writeString(this.gifUrl);
  }

  private void readFromParcel(Parcel in) {
    this.idSection = in.readString();
    this.idNews = in.readString();
    this.title = in.readString();
    this.introduction = in.readString();
    this.body = in.readString();
    this.date = in.readString();
    this.picture1 = in.readString();
    this.picture2 = in.readString();
    this.picture3 = in.readString();
    this.tagName = in.readString();
    this.gifUrl = in.readString();
  }

  public boolean hasMakeLike() {
    if (TextUtils.isEmpty(this.showLike))
      return false;
    else
      return this.showLike.equalsIgnoreCase("S");
  }

  /**
   * The page counter advances only when a non-empty page arrives. For example, pages of 10, 10 and
   * 0 comments leave 20 comments and `currentPage` at 2.
   */
  public void addCommentsPage(List<ClubCommentNews> comments) {
    if (this.comments == null)
      this.comments = new ArrayList<ClubCommentNews>();

    if (comments != null && comments.size() > 0) {
      this.comments.addAll(comments);
      ++this.currentPage;
    }
  }

  /**
   * Inserts at index 0 so the newest user comment appears first. This does not change
   * `currentPage`.
   */
  public void AddCommentUser(ClubCommentNews comment) {
    if (this.comments == null)
      this.comments = new ArrayList<ClubCommentNews>();

    if (comment != null) {
      this.comments.add(0, comment);
    }
  }

  /**
   * Keeps the list instance and empties it, then restarts paging at 0.
   */
  public void cleanComments() {
    if (this.comments != null) {
      this.comments.clear();
    }

    this.currentPage = 0;
  }

  @Override
  public boolean isListableAvailable() {
    return true;
  }

  @Override
  public void setListableAvailable(boolean listableAvailable) {
  }

  @Override
  public int getListCellType() {
    return 0;
  }

  @Override
  public void setListCellType(int cellType) {
  }

  /**
   * Falls back to `picture1` when the cover is null or empty, even if `picture1` is empty too.
   */
  @Override
  public String getImage() {
    if (TextUtils.isEmpty(this.picture3))
      return this.picture1;
    else
      return this.picture3;
  }

  /**
   * The list cell shows the date, title and introduction in text slots 1 to 3.
   */
  @Override
  public String getText1() {
    return this.date;
  }

  @Override
  public String getText2() {
    return this.title;
  }

  @Override
  public String getText3() {
    return this.introduction;
  }

  @Override
  public String getText4() {
    return "1000";
  }

  @Override
  public String getTextButton2Text() {
    return null;
  }

  @Override
  public void setButton2Text(String value) {

  }

  @Override
  public boolean isButton2Available() {
    return true;
  }

  @Override
  public String getReservedText() {
    return null;
  }

  /**
   * Builds the ad id by prefixing "2_" to the news id, so "15" becomes "2_15". It also passes
   * `order`, this item, and the type code 2.
   */
  public ClubAdObject ToAdObject() {
    return new ClubAdObject("2_" + this.idNews, this.order, this, 2);
  }

  @Override
  public String getTag() {
    return this.tagName;
  }

  @Override
  public String getAvalaibleText() {
    return null;
  }

  /**
   * Replaces the introduction, which `getText3` returns.
   */
  @Override
  public void setText3(String newsText) {
    this.introduction = newsText;
  }
}
