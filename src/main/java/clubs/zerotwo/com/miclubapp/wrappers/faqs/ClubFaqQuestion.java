package clubs.zerotwo.com.miclubapp.wrappers.faqs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A frequent question and its answer
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClubFaqQuestion {
    public String id;
    public String question;
    public String answer;
    public String date;
    public String likes;

    public ClubFaqQuestion() {
    }
}
