/*
 * Comment record that Jackson binds to the server's Spanish JSON keys through @JsonProperty, while
 * the Java fields keep English names; the no-arg constructor serves deserialization.
 */
package clubs.zerotwo.com.miclubapp.wrappers.news;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A member's comment on a news item.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubCommentNews {
    @JsonProperty("IDComentario")
    public String id;

    @JsonProperty("IDNoticia")
    public String idNews;

    @JsonProperty("Comentario")
    public String comment;

    @JsonProperty("IDSocio")
    public String idMember;

    @JsonProperty("Nombre")
    public String name;

    @JsonProperty("Foto")
    public String photo;

    @JsonProperty("Fecha")
    public String date;

    public ClubCommentNews() {
    }

    /**
     * Builds a comment locally with all seven fields set, in field order; every argument is a
     * String, so the compiler cannot catch swapped arguments.
     */
    public ClubCommentNews(String id, String idNews, String comment, String idMember, String name, String photo, String date) {
        this.id = id;
        this.idNews = idNews;
        this.comment = comment;
        this.idMember = idMember;
        this.name = name;
        this.photo = photo;
        this.date = date;
    }
}
